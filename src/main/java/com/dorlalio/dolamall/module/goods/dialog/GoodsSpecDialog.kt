/*
 * Presents a bottom dialog where the shopper picks one value per spec category and a quantity,
 * then either buys now or adds to the cart. Callers set goods, skuList and buyType before show().
 * show() turns the skus' spec entries into one GoodsSkusLocale row per category and indexes every
 * sku in the spec view's keyGoodsSkus under a key made from its spec value ids. Each selection
 * change rebuilds that key to find the matching sku, which updatePrice stores in selectedSkus. The
 * confirm button checks the choice through getValidSelectedSkus and passes the sku and quantity to
 * the host activity's presenter.
 */
package com.dorlalio.dolamall.module.goods.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.BaseDialog
import app.goods.api.GoodsIdFormatter
import app.goods.sku.GoodsSkuView
import app.util.SessionHelper
import app.util.ViewUtils
import com.dorlalio.dolamall.ext.formatPrice
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.bean.goods.GoodsSkusLocale
import com.dorlalio.dolamall.module.goods.view.GoodsSpecBuyNumView
import com.dorlalio.dolamall.module.goods.view.GoodsSpecView
import com.makeramen.roundedimageview.RoundedImageView
import common.util.AppUtils

class GoodsSpecDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog) {

    // type 0: 关闭按钮，1: 确认按钮，2: 空白区域
    class ActionClickListener(val type: Int, val target: Any?) :
        View.OnClickListener {
        /**
         * Every branch casts target to GoodsSpecDialog, so any other target throws
         * ClassCastException, and a type other than 0, 1 or 2 throws NullPointerException.
         */
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    (target as GoodsSpecDialog).dismiss()
                }
                1 -> {
                    val dialog = target as GoodsSpecDialog
                    // buyType 2 adds to the cart without an activity id, and any other value buys
                    // now with the activityId set by the selectSku callback; the dialog closes
                    // only in the presenter's completion callback, and it stays open when the host
                    // activity is not a GoodsSkuView.
                    if (dialog.buyType == 2) {
                        dialog.getValidSelectedSkus()?.let { sku ->
                            val num = dialog.findViewById<GoodsSpecView>(R.id.goodsSpecView).getBuyNum()
                            val activity = AppUtils.getActivityByContext(dialog.context)
                            (activity as? GoodsSkuView)?.getSkuPresenter()?.addToCart(sku, num, null) { dialog.dismiss() }
                        }
                    } else {
                        dialog.getValidSelectedSkus()?.let { sku ->
                            val num =
                                dialog.findViewById<GoodsSpecView>(R.id.goodsSpecView).getBuyNum()
                            val activity = AppUtils.getActivityByContext(dialog.context)
                            (activity as? GoodsSkuView)?.getSkuPresenter()?.buyNow(sku, num, dialog.activityId) {
                                dialog.dismiss()
                            }
                        }
                    }
                }
                2 -> {
                    (target as GoodsSpecDialog).dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    var goods: Goods? = null
    var skuList: List<GoodsSkus>? = null
    /**
     * Every updatePrice call resets this to null, and only the isSelect path sets it, so a
     * non-null value means a complete selection has been priced.
     */
    var selectedSkus: GoodsSkus? = null
    /**
     * Filled only by the presenter's selectSku callback and cleared whenever a default price is
     * shown, so buy-now passes an id only for a fully selected sku.
     */
    var activityId: String? = null
    // 1: 立即购买，2: 加入购物车
    var buyType: Int = 1

    override fun onContentReady() {
        this.findViewById<ImageView>(R.id.goodsSpecClose).setOnClickListener(ActionClickListener(0, this))
        this.findViewById<TextView>(R.id.goodsSpecBtn).setOnClickListener(ActionClickListener(1, this))
        this.findViewById<GoodsSpecView>(R.id.goodsSpecView)
            .setGoodsSpecItemSelectListener(object : GoodsSpecView.SpecItemSelectListener {
                // Walks the categories in order, joining unselected category names with "、" and
                // selected values with ","; the image comes from the first selected value whose
                // category is an image spec type.
                override fun onSpecItemSelected(
                    keyGoodsSkus: Map<String, GoodsSkus>,
                    skuList: Collection<GoodsSkusLocale>
                ) {
                    val unSelectText = StringBuilder()
                    val skuText = StringBuilder()
                    var isSelectAll = true
                    val selectSpecId = ArrayList<Int>()
                    var imgUrl: String? = null
                    skuList?.forEach {
                        val goodsSkuSpecItem = it.selectItem
                        if (goodsSkuSpecItem == null) {
                            isSelectAll = false
                            unSelectText.append(it.specCategoryName).append("、")
                        } else {
                            selectSpecId.add(goodsSkuSpecItem.spec_value_id)
                            skuText.append(goodsSkuSpecItem.spec_value)
                                .append(",")
                            if (imgUrl == null && it.isImageSpecType()) {
                                imgUrl = goodsSkuSpecItem.spec_image
                            }
                        }
                    }

                    val skusWaitingSelect = if (isSelectAll) {
                        // With a single sku and no categories, the forEach never runs, isSelectAll
                        // stays true and no key can be built, so the only sku is used directly.
                        val skus = if (keyGoodsSkus.size == 1 && skuList.isNullOrEmpty()) {
                            keyGoodsSkus.values.first()
                        } else {
                            // The lookup succeeds only if toKeyString matches the key show()
                            // built, which is the ascending value ids joined by "-", so choosing
                            // ids 7 and 3 must give "3-7"; a miss leaves skus null and the price
                            // reads "0.0".
                            keyGoodsSkus[GoodsIdFormatter.toKeyString(selectSpecId)]
                        }
                        this@GoodsSpecDialog.updatePrice(skus, true)
                        this@GoodsSpecDialog.updateSpecImage(skus)
                        // An empty skuText here means there are no categories, so the description
                        // is hidden instead of showing a bare label.
                        if (skuText.isNotEmpty()) {
                            ViewUtils.getString(R.string.selected) +  ":" + skuText.deleteCharAt(skuText.length - 1)
                                .toString()
                        } else {
                            null
                        }
                    } else {
                        // 未选择完 更新价格为默认价格
                        this@GoodsSpecDialog.updatePrice(skuList = this@GoodsSpecDialog.skuList?.get(0), isSelect = false)
                        if ( imgUrl.isNullOrEmpty()) {
                            this@GoodsSpecDialog.updateSpecImage(skus = null)
                        } else {
                            this@GoodsSpecDialog.showSpecImage(imgUrl)
                        }
                        // This branch runs only when at least one category is unselected, so
                        // unSelectText always ends in a "、" that can be removed.
                        ViewUtils.getString(R.string.please_select) + unSelectText.deleteCharAt(unSelectText.length - 1).toString()
                    }
                    this@GoodsSpecDialog.findViewById<TextView>(R.id.goodsSpecDesc).apply {
                        text = skusWaitingSelect
                        visibility = if (skusWaitingSelect.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }
            })
        this.findViewById<GoodsSpecView>(R.id.goodsSpecView).goodsSpecBuyNumView.changeListener = GoodsSpecBuyNumView.OnNumChangeListener { type, _ ->
            if (type == 0) {
                val skus = selectedSkus
                // On a quantity change of type 0, the price is recomputed for the current
                // selection, or for the first sku's default price when nothing is selected.
                updatePrice(skus ?: skuList?.firstOrNull(), skus != null)
            }
        }
        this.findViewById<View>(R.id.goodsSpecEmpty).setOnClickListener(ActionClickListener(type = 2, this))
    }

    /**
     * The checks run in a fixed order and the first failure ends them: an incomplete selection, no
     * sku from the spec view, no stock, off shelf, then login. Each failure except the missing sku
     * and the login case shows a toast and returns null. The stock and shelf checks are skipped
     * when goods is null.
     */
    fun getValidSelectedSkus(): GoodsSkus? {
        val nonSelected = this.findViewById<GoodsSpecView>(R.id.goodsSpecView).getFirstUnSelectedSkus()
        if (nonSelected != null) {
            ViewUtils.showToast(this, ViewUtils.getString(R.string.please_select) + nonSelected.specCategoryName)
            return null
        }
        val skus: GoodsSkus =
            this.findViewById<GoodsSpecView>(R.id.goodsSpecView).getSelectGoodsSpecSkus()
                    ?: return null
        val goods = this.goods
        if (null != goods) {
            if (!goods.hasStock()) {
                ViewUtils.showToast(this, ViewUtils.getString(R.string.goods_out_stock))
                return null
            }
            if (goods.isOff()) {
                ViewUtils.showToast(this, ViewUtils.getString(R.string.goods_is_off))
                return null
            }
        }
        // A true result from loginIfNeeded also aborts, so the purchase is not sent.
        if (SessionHelper.loginIfNeeded()) {
            return null
        }
        return skus
    }

    fun updateSpecImage(skus: GoodsSkus?) {
        // A null sku or a sku without a spec image url falls back to the goods thumbnail.
        val specImageUrl = skus?.getSpecImageUrl() ?: goods?.thumbnail
        this.showSpecImage(specImageUrl)
    }

    fun showSpecImage(url: String?) {
        this.findViewById<RoundedImageView>(R.id.goodsSpecImage).loadImage(url)
    }

    fun updatePrice(skuList: GoodsSkus?, isSelect: Boolean) {
        // Cleared first, so that neither the null-sku return nor the default-price path leaves an
        // earlier selection behind.
        selectedSkus = null
        if (skuList == null) {
            this.findViewById<TextView>(R.id.goodsSpecPrice).text = "0.0"
            activityId = null
            return
        }
        val num = this.findViewById<GoodsSpecView>(R.id.goodsSpecView).getBuyNum()

        // For a full selection the price and activityId come later from the presenter's selectSku
        // callback; if the host is not a GoodsSkuView or the callback gives null, the price text
        // is left as it was.
        if (isSelect) {
            this.selectedSkus = skuList
            val activity = AppUtils.getActivityByContext(this.context)
            (activity as? GoodsSkuView)?.getSkuPresenter()?.selectSku(selectedSkus!!, num) { sku ->
                sku?.let {
                    this.findViewById<TextView>(R.id.goodsSpecPrice).text =
                        it.activity_price.formatPrice(false)
                    this.activityId = it.activity_id
                }
            }
            return
        }

        val activityId = skuList.activity_new_free_id
        val activityPrice = skuList.activity_price
        val activityFreePrice = skuList.activity_new_free_price
        val price = skuList.price

        // 依次取新人价、活动价、原价
        val skusPrice = when {
            // A new-user activity id of null or -1 means there is no new-user offer, so the
            // activity price or the list price is used instead.
            activityId != null && activityId != -1 -> activityFreePrice.formatPrice(false)
            activityPrice != null -> activityPrice.formatPrice(false)
            else -> price.formatPrice(false)
        }
        // The total is the quantity times the unit price, computed in BigDecimal from the decimal
        // strings. For example, 3 × 19.9 gives 59.7 here, while plain doubles give
        // 59.699999999999996. A null unit price counts as 0.
        this@GoodsSpecDialog.findViewById<TextView>(R.id.goodsSpecPrice).text =
            "${num.toDouble().toString().toBigDecimal().multiply((skusPrice?.toDouble() ?: 0.0).toString().toBigDecimal()).toDouble()}"
        // Default pricing carries no activity, so buy-now after it sends a null activity id.
        this@GoodsSpecDialog.activityId = null
    }

    override fun show() {
        super.show()
        goods?.run {
            updateSpecImage(null)
            this@GoodsSpecDialog.findViewById<TextView>(R.id.goodsSpecName).text = getGoodsName()
        }

        // 刚进入规格列表 默认价格为第一项
        val skus = skuList?.firstOrNull()
        // Until every category is chosen, the first sku's default price is shown and no sku counts
        // as selected.
        updatePrice(skus, false)

        val goodsSpecView = this@GoodsSpecDialog.findViewById<GoodsSpecView>(R.id.goodsSpecView)
        val skusList = this@GoodsSpecDialog.skuList
        val localeList = ArrayList<GoodsSkusLocale>()
        if (skusList != null) {
            // The LinkedHashMap keeps the category order of the first sku's spec_list. Categories
            // are created only from that sku, so a later sku's spec whose spec_id is not among
            // them is skipped by the safe call.
            val localeMap = LinkedHashMap<Any?, GoodsSkusLocale>()
            for (index in skusList.indices) {
                val goodsSkus = skusList[index]
                val specList = goodsSkus.spec_list
                // A sku without specs is keyed by its sku_id, which pairs with the single-sku
                // shortcut in the selection listener.
                val key = if (specList.isNullOrEmpty()) {
                    goodsSkus.sku_id.toString()
                } else {
                    val keys = IntArray(specList.size)
                    for (specIndex in specList.indices) {
                        val spec = specList[specIndex]
                        // 规格分类取自第一个 sku
                        if (index == 0) {
                            val locale = GoodsSkusLocale()
                            locale.specCategoryId = spec.spec_id
                            locale.specCategoryName = spec.spec_name
                            localeMap[spec.spec_id] = locale
                        }
                        localeMap[spec.spec_id]?.addSpecItem(spec)
                        keys[specIndex] = spec.spec_value_id
                    }
                    // 规格值 id 升序后用 "-" 拼接成 sku 的 key
                    for (i in 0..keys.size - 2) {
                        for (j in i + 1 until keys.size) {
                            if (keys[i] > keys[j]) {
                                val temp = keys[j]
                                keys[j] = keys[i]
                                keys[i] = temp
                            }
                        }
                    }
                    val keyStr = StringBuilder()
                    for (value in keys) {
                        keyStr.append(value).append("-")
                    }
                    if (keyStr.isEmpty()) {
                        keyStr.toString()
                    } else {
                        keyStr.deleteCharAt(keyStr.length - 1).toString()
                    }
                }
                // If two skus produce the same key, the later one replaces the earlier.
                goodsSpecView.keyGoodsSkus[key] = goodsSkus
            }
            if (localeMap.isNotEmpty()) {
                localeList.addAll(localeMap.values)
            }
        }
        // The adapter is created again before the rows are set, so each show starts from the rows
        // built here.
        goodsSpecView.initAdapter()
        goodsSpecView.goodsSpecAdapter?.setList(localeList)
        goodsSpecView.goodsSpecAdapter?.notifyDataSetChanged()

        // Any buyType other than 1 labels the button as join cart, matching the click handler's
        // else branch, which sends every value except 2 to buy now.
        this@GoodsSpecDialog.findViewById<TextView>(R.id.goodsSpecBtn).text =
            if (buyType == 1) ViewUtils.getString(R.string.buy_now) else ViewUtils.getString(R.string.join_cart)
        // Reset on every show so the button starts unselected.
        this@GoodsSpecDialog.findViewById<TextView>(R.id.goodsSpecBtn).isSelected = false
    }

    override fun isBottomGravity(): Boolean {
        return true
    }

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_goods_spec
    }
}
