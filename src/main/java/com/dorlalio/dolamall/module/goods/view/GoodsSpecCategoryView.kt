/*
 * Lists the values of one specification category and decides which of them can still be picked.
 * Each bind reads the SKU map and the other categories' selections from the parent GoodsSpecView.
 * A value is enabled only if some in-stock SKU key fits it together with those selections, and it
 * is styled as a text chip or an image tile. Tapping an enabled value toggles selectedPosition,
 * refreshes the affected rows and the tips line, and reports the choice.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import app.base.BaseMultiItemAdapter
import app.goods.api.GoodsIdFormatter
import app.util.ViewUtils
import com.dorlalio.dolamall.ext.loadImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.GoodsSkusLocale
import com.dorlalio.dolamall.bean.goods.GoodsSpec
import kotlin.math.max

/**
 * 规格类目选取
 */
class GoodsSpecCategoryView : LinearLayout {

    /**
     * Category this view lists; it must be set before any tap, because the click handler
     * dereferences it with !!.
     */
    var categoryLocale: GoodsSkusLocale? = null
    var specCategoryItemSelectListener: OnSpecCategoryItemSelectListener? = null
    /**
     * Adapter position of the chosen value, or -1 when no value is chosen.
     */
    var selectedPosition = -1
    /**
     * Uses the image tile layout (type 2) instead of the text chip (type 1) for every row.
     */
    var useImageLayout = false
    lateinit var adapter: SpecAdapter

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_spec_category_item, this)
        adapter = SpecAdapter(null)
        findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).adapter = adapter;
        findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).itemAnimator = null
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_spec_category_item, this)
        adapter = SpecAdapter(null)
        findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).adapter = adapter;
        findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).itemAnimator = null
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_spec_category_item, this)
        adapter = SpecAdapter(null)
        findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).adapter = adapter;
        findViewById<RecyclerView>(ViewIds.goodsSpecCategoryItems).itemAnimator = null
    }

    fun updateTips() {
        var tips: String? = ""

        // With nothing chosen, the tips read please_select followed by the category name; once a
        // value is chosen, the tips are cleared.
        if (selectedPosition == -1) {
            tips = ViewUtils.getString(R.string.please_select) + (categoryLocale?.specCategoryName)
        }
        findViewById<TextView>(ViewIds.goodsSpecCategoryTips).text = tips
    }

    inner class SpecAdapter(list: MutableList<GoodsSpec>?) : BaseMultiItemAdapter<GoodsSpec>(list) {

        init {
            addItemType(1, R.layout.adapter_goods_spec_category_item)
            addItemType(2, R.layout.adapter_goods_spec_category_item2)
        }

        override fun convert(holder: BaseViewHolder, item: GoodsSpec) {
            val position = holder.absoluteAdapterPosition
            val select = selectedPosition == position
            // When the parent is not a GoodsSpecView, both maps are empty, and every value ends up
            // disabled.
            val prefixSkuList = (parent as? GoodsSpecView)?.keyGoodsSkus ?: mapOf()
            val selectItemList = (parent as? GoodsSpecView)?.selectItems ?: mapOf()

            // 当前项目已选 + 当前项目
            val specIds = arrayListOf<Int>()
            // Choices in this same category are skipped, as are categories with nothing chosen, so
            // a value is judged as a replacement for the current choice and not added to it.
            for (localeItem in selectItemList.values) {
                if (localeItem.specCategoryId == categoryLocale?.specCategoryId) {
                    continue
                }
                localeItem.selectItem ?: continue
                specIds.add(localeItem.selectItem!!.spec_value_id)
            }
            specIds.add(item.spec_value_id)

            // maxKeyGroup is the largest number of dash-separated parts in any SKU key, for
            // example 2 for keys "12-34" and "12-35". An empty map gives 0.
            var maxKeyGroup = 0;
            for (key in prefixSkuList.keys) {
                maxKeyGroup = max(key.split("-").size, maxKeyGroup)
            }
            // 参与筛选火的 可选筛选项就不一样了
            val enable = if (specIds.size >= maxKeyGroup) {
                // With as many ids as the longest key has parts, the value needs a key exactly
                // equal to the formatted ids and an enable_quantity above 0; a missing quantity
                // counts as 0.
                val key = GoodsIdFormatter.toKeyString(specIds)
                prefixSkuList.keys.any {
                    it == key && (prefixSkuList[it]?.enable_quantity ?: 0) > 0
                }
            } else {
                // With fewer ids, any key with stock that contains every id is enough. With keys
                // "12-34" and "12-35" and nothing else chosen, the ids are [34], and the value is
                // enabled when "12-34" has stock.
                prefixSkuList.keys.any {
                    var hasAll = true
                    for (specId in specIds) {
                        // An id counts as present when it equals one of the dash-separated parts,
                        // e.g. 34 in "12-34".
                        var valid = it.split("-").contains(specId.toString())
                        hasAll = hasAll && valid
                    }

                    (prefixSkuList[it]?.enable_quantity ?: 0) > 0 && hasAll
                }
            }

            // 边框
            when (getDefItemViewType(position)) {
                1 -> {
                    holder.getViewOrNull<TextView>(R.id.goodsSpecCategoryItemTitle)?.text = item.spec_value
                    // Disabled text chips switch to the second background selector and never show
                    // as selected, even if selectedPosition points at them.
                    if (enable) {
                        holder.getViewOrNull<TextView>(R.id.goodsSpecCategoryItemTitle)?.let {
                            it.setBackgroundResource(R.drawable.selector_goods_spec_category_item_bg)
                            it.isSelected = select
                        }
                    } else {
                        holder.getViewOrNull<TextView>(R.id.goodsSpecCategoryItemTitle)?.let {
                            it.setBackgroundResource(R.drawable.selector_goods_spec_category_item2_bg)
                            it.isSelected = false
                        }
                    }
                }
                2 -> {
                    val layout = holder.getViewOrNull<View>(R.id.goodsSpecCategoryItemLayout)
                    val title = holder.getViewOrNull<TextView>(R.id.goodsSpecCategoryItemTitle)
                    val image = holder.getViewOrNull<ImageView>(R.id.goodsSpecCategoryItemImage)
                    val mask = holder.getViewOrNull<View>(R.id.goodsSpecCategoryItemMask)

                    title?.text = item.spec_value;
                    image?.loadImage(item.spec_image)
                    // Disabled image tiles lose their selected state and are covered by the mask
                    // view.
                    if (enable) {
                        layout?.isSelected = select
                        mask?.visibility = View.GONE
                    } else {
                        layout?.isSelected = false
                        mask?.visibility = View.VISIBLE
                    }
                }
            }

            // Only enabled values get a click handler; disabled ones clear it because recycled
            // holders may still carry a handler from an earlier bind.
            if (enable) {
                holder.itemView.setOnClickListener {
                    val lastPosition = selectedPosition
                    // Tapping the chosen value again clears the choice to -1; tapping another
                    // value moves the choice there.
                    selectedPosition = if (selectedPosition == position) -1 else position

                    // Image tiles get the "border" payload, so only their selected state is
                    // refreshed; text chips get a null payload and a full rebind.
                    val payload = when (getDefItemViewType(position)) {
                        1 -> null
                        else -> "border"
                    }
                    // The old and new positions are both refreshed, so the previous choice loses
                    // its selected look and the new one gains it.
                    notifyItemChanged(lastPosition, payload)
                    notifyItemChanged(selectedPosition, payload)
                    updateTips()
                    // Reports the tapped value, or null when the tap cleared the choice.
                    specCategoryItemSelectListener?.onSpecCategoryItemSelected(
                        categoryLocale!!,
                        if (selectedPosition == position) item else null
                    )
                }
            } else {
                holder.itemView.setOnClickListener(null)
            }
        }

        /**
         * Without payloads this is a full bind. A first payload of "border" only updates the
         * layout's selected state, and any other payload changes nothing.
         */
        override fun convert(holder: BaseViewHolder, item: GoodsSpec, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                convert(holder, item)
            } else {
                if (payloads.get(0) == "border") {
                    val layout = holder.getViewOrNull<View>(R.id.goodsSpecCategoryItemLayout)
                    val position = holder.absoluteAdapterPosition
                    val select = selectedPosition == position
                    layout?.isSelected = select
                }
            }
        }

        /**
         * Every row uses the same view type, decided only by useImageLayout, whatever its
         * position.
         */
        override fun getDefItemViewType(position: Int): Int {
            return if (useImageLayout) 2 else 1
        }

    }

    interface OnSpecCategoryItemSelectListener {

        /**
         * 规格类目变更被选择
         */
        fun onSpecCategoryItemSelected(category: GoodsSkusLocale, goodsSpec: GoodsSpec?)
    }
}
