/*
 * Lists a goods item's spec categories with a quantity picker as the list header, and resolves the
 * chosen spec values to one SKU. Each row is a GoodsSpecCategoryView bound by the inner
 * GoodsSpecAdapter, whose data is mirrored into selectItems by category id. getSelectGoodsSpecSkus
 * turns the chosen spec_value_id values, in category order, into a key and looks that key up in
 * keyGoodsSkus. The picker's check lambda calls getFirstUnSelectedSkus and then
 * getSelectGoodsSpecSkus, so its answer depends on keyGoodsSkus and the adapter data already being
 * filled.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import app.res.ids.ViewIds
import app.base.BaseListAdapter
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.bean.goods.GoodsSkusLocale
import com.dorlalio.dolamall.module.common.view.MaxHeightRecyclerView
import app.goods.api.GoodsIdFormatter
import app.goods.comment.CommentItemDecoration
import app.goods.comment.SpecCategoryClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import app.util.ViewUtils
import common.util.AppUtils

class GoodsSpecView : MaxHeightRecyclerView {
    private var goodsSpecItemSelectListener: SpecItemSelectListener? = null
    /**
     * The key for a lookup comes from GoodsIdFormatter.toKeyString over the selected spec_value_id
     * values in category order, so entries must be keyed the same way to be found.
     */
    var keyGoodsSkus = hashMapOf<String, GoodsSkus>()
    /**
     * Keyed by specCategoryId in adapter data order; this order decides which unselected category
     * is reported first and the order of ids in the SKU key.
     */
    var selectItems = linkedMapOf<Int, GoodsSkusLocale>()
    internal var goodsSpecAdapter: GoodsSpecAdapter? = null
    lateinit var goodsSpecBuyNumView: GoodsSpecBuyNumView

    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context)
        // goodsSpecAdapter is still null here; the decoration reads it at layout time and treats a
        // null adapter as a count of 0.
        addItemDecoration(GoodsSpecItemDecoration(this))
        goodsSpecBuyNumView = GoodsSpecBuyNumView(context).apply {
            // the chosen quantity is only accepted when every category is selected and the stock suffices
            setNumCheckMethod {
                val firstUnSelected = getFirstUnSelectedSkus()
                if (firstUnSelected != null) {
                    ViewUtils.showToast(this@GoodsSpecView, "${ViewUtils.getString(R.string.please_select)}${firstUnSelected.specCategoryName}")
                    false
                } else {
                    val selectSkus = getSelectGoodsSpecSkus()
                    if (selectSkus != null) {
                        // A null enable_quantity counts as 0 stock; with enable_quantity 5, a
                        // quantity of 6 is refused and 5 is accepted.
                        if (it > (selectSkus.enable_quantity ?: 0)) {
                            ViewUtils.showToast(this@GoodsSpecView, ViewUtils.getString(R.string.over_stock))
                            false
                        } else {
                            true
                        }
                    } else {
                        // Reached when no category is reported unselected yet the selected ids
                        // form no key in keyGoodsSkus, which includes an empty keyGoodsSkus.
                        ViewUtils.showToast(this@GoodsSpecView, ViewUtils.getString(R.string.please_select))
                        false
                    }
                }
            }
        }
        initAdapter()
    }

    /**
     * Repeats the one-argument constructor's setup; the three constructors each hold a copy, so a
     * change must be made in all of them.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(GoodsSpecItemDecoration(this))
        goodsSpecBuyNumView = GoodsSpecBuyNumView(context).apply {
            setNumCheckMethod {
                val firstUnSelected = getFirstUnSelectedSkus()
                if (firstUnSelected != null) {
                    ViewUtils.showToast(this@GoodsSpecView, "${ViewUtils.getString(R.string.please_select)}${firstUnSelected.specCategoryName}")
                    false
                } else {
                    val selectSkus = getSelectGoodsSpecSkus()
                    if (selectSkus != null) {
                        if (it > (selectSkus.enable_quantity ?: 0)) {
                            ViewUtils.showToast(this@GoodsSpecView, ViewUtils.getString(R.string.over_stock))
                            false
                        } else {
                            true
                        }
                    } else {
                        ViewUtils.showToast(this@GoodsSpecView, ViewUtils.getString(R.string.please_select))
                        false
                    }
                }
            }
        }
        initAdapter()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(GoodsSpecItemDecoration(this))
        goodsSpecBuyNumView = GoodsSpecBuyNumView(context).apply {
            setNumCheckMethod {
                val firstUnSelected = getFirstUnSelectedSkus()
                if (firstUnSelected != null) {
                    ViewUtils.showToast(this@GoodsSpecView, "${ViewUtils.getString(R.string.please_select)}${firstUnSelected.specCategoryName}")
                    false
                } else {
                    val selectSkus = getSelectGoodsSpecSkus()
                    if (selectSkus != null) {
                        if (it > (selectSkus.enable_quantity ?: 0)) {
                            ViewUtils.showToast(this@GoodsSpecView, ViewUtils.getString(R.string.over_stock))
                            false
                        } else {
                            true
                        }
                    } else {
                        ViewUtils.showToast(this@GoodsSpecView, ViewUtils.getString(R.string.please_select))
                        false
                    }
                }
            }
        }
        initAdapter()
    }

    fun initAdapter() {
        goodsSpecAdapter = GoodsSpecAdapter()
        setAdapter(goodsSpecAdapter)
        goodsSpecAdapter?.run {
            // A view can have only one parent and Android throws when adding one that already has
            // a parent, so the picker is detached first, for example when initAdapter runs again.
            goodsSpecBuyNumView.parent?.run {
                (this as? ViewGroup)?.removeView(goodsSpecBuyNumView)
            }
            addHeaderView(goodsSpecBuyNumView)
        }
    }

    /**
     * Reads the picker's num directly, without running the quantity check.
     */
    fun getBuyNum(): Int {
        return goodsSpecBuyNumView.num
    }

    fun setGoodsSpecItemSelectListener(listener: SpecItemSelectListener?) {
        goodsSpecItemSelectListener = listener
    }

    /**
     * With zero or one SKU nothing is reported missing; otherwise the first category in
     * selectItems order whose selectItem is null is returned, or null once all are chosen.
     */
    fun getFirstUnSelectedSkus(): GoodsSkusLocale? {
        return if (keyGoodsSkus.isEmpty()) {
            null
        } else if (keyGoodsSkus.size == 1) {
            null
        } else {
            selectItems.values.forEach {
                if (it.selectItem == null) {
                    return it
                }
            }
            null
        }
    }

    fun getSelectGoodsSpecSkus(): GoodsSkus? {
        return if (keyGoodsSkus.size == 1) {
            keyGoodsSkus.values.first()
        } else {
            // Unselected categories add no id, so a partial selection builds a shorter key and the
            // lookup returns null unless keyGoodsSkus holds that key.
            val list = arrayListOf<Int>()
            selectItems.values.forEach {
                it.selectItem?.run {
                    list.add(spec_value_id)
                }
            }
            val key = GoodsIdFormatter.toKeyString(list)
            keyGoodsSkus[key]
        }
    }

    inner class GoodsSpecAdapter(list: MutableList<GoodsSkusLocale>? = null) : BaseListAdapter<GoodsSkusLocale>(R.layout.adapter_goods_spec_item, list) {
        val specView: GoodsSpecView get() = this@GoodsSpecView

        init {
            resetSelectItems()
        }

        override fun setList(list: Collection<GoodsSkusLocale>?) {
            super.setList(list)
            // Rebuilds selectItems after the data is replaced so it refers to the new category
            // objects rather than the old ones.
            resetSelectItems()
        }

        fun resetSelectItems() {
            selectItems.clear()
            // A category with a null specCategoryId throws here; two categories with the same id
            // share one entry, holding the later object at the earlier position.
            data?.forEach { selectItems[it.specCategoryId!!] = it }
        }

        override fun convert(helper: BaseViewHolder, item: GoodsSkusLocale) {
            (helper.itemView as? GoodsSpecCategoryView)?.run {
                categoryLocale = item
                findViewById<TextView>(ViewIds.goodsSpecCategoryName).text = item.specCategoryName
                // One image-type spec in a category is enough to switch the whole category to the
                // four-column grid.
                item.specList?.forEach {
                    if (it.isImageSpecType()) {
                        useImageLayout = true
                    }
                }
                if (useImageLayout) {
                    findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).layoutManager = GridLayoutManager(context, 4)
                    val specItems = findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems)
                    // convert runs again whenever the row is rebound, so the spacing decoration is
                    // added only if none is present; adding it each time would stack the offsets.
                    if ((0 until specItems.itemDecorationCount).none { specItems.getItemDecorationAt(it) is CommentItemDecoration }) {
                        specItems.addItemDecoration(CommentItemDecoration(4, AppUtils.dp2px(10f), false))
                    }
                } else {
                    findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).layoutManager = FlexboxLayoutManager(context)
                }
                adapter.setList(item.specList)
                updateTips()
                // The listener is replaced on each bind so a recycled row reports clicks for the
                // category it now shows.
                specCategoryItemSelectListener = SpecCategoryClickListener(this@GoodsSpecAdapter, item)
            }
        }

        /**
         * Passes the whole SKU map and selectItems.values, a live view of the map rather than a
         * copy; does nothing when no listener is set.
         */
        fun notifySelectChanged() {
            goodsSpecItemSelectListener?.onSpecItemSelected(keyGoodsSkus, selectItems.values)
        }
    }

    interface SpecItemSelectListener {
        fun onSpecItemSelected(skus: Map<String, GoodsSkus>, items: Collection<GoodsSkusLocale>)
    }
}
