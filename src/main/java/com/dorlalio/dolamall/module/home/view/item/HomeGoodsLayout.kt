/*
 * Shows a home-page block of goods as a two-column grid inside this view. Each constructor
 * inflates the layout and gives its RecyclerView a two-span GridLayoutManager, a GoodsAdapter with
 * no rows and a spacing decoration, keeping the adapter in a field. bindData passes the bean's
 * blockList to that adapter. The adapter's convert binds each row's block_value to a
 * GoodsItemViewForHome.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.res.ids.ViewIds
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeGoods
import com.dorlalio.dolamall.module.goods.list.item.BaseGoodsItemView
import com.dorlalio.dolamall.module.goods.list.item.GoodsItemViewForHome
import common.util.AppUtils
import app.base2.SpacingItemDecoration as GridSpacingItemDecoration

class HomeGoodsLayout : HomeItemBaseLayout<HomeGoods> {

    /**
     * Assigned in every constructor, so bindData can use it without a check.
     */
    lateinit var adapter: GoodsAdapter

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.layout_home_goods, this)
        val recyclerView = findViewById<RecyclerView>(ViewIds.homeGoodsRvContent)
        recyclerView.layoutManager = GridLayoutManager(getContext(), 2)
        // Starts with no rows; they arrive through bindData.
        adapter = GoodsAdapter(null)
        recyclerView.adapter = adapter
        // The decoration's span count of 2 is kept equal to the grid's two columns. The spacing is
        // 10 passed through AppUtils.dp2px, and includeEdge is false.
        recyclerView.addItemDecoration(
            SpacingItemDecoration(2, AppUtils.dp2px(10f), false))
    }

    /**
     * This XML constructor does the same grid, adapter and decoration setup as the one above.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.layout_home_goods, this)
        val recyclerView = findViewById<RecyclerView>(ViewIds.homeGoodsRvContent)
        recyclerView.layoutManager = GridLayoutManager(getContext(), 2)
        adapter = GoodsAdapter(null)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(2, AppUtils.dp2px(10f), false))
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        View.inflate(getContext(), R.layout.layout_home_goods, this)
        val recyclerView = findViewById<RecyclerView>(ViewIds.homeGoodsRvContent)
        recyclerView.layoutManager = GridLayoutManager(getContext(), 2)
        adapter = GoodsAdapter(null)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(2, AppUtils.dp2px(10f), false))
    }

    override fun bindData(item: HomeGoods) {
        // Each bind replaces the adapter's rows with this bean's goods. Unlike the image layouts,
        // nothing here hides the view.
        adapter.setList(item.blockList)
    }

    /** Grid spacing that only defers to the base decoration. */
    class SpacingItemDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean) :
        GridSpacingItemDecoration(spanCount, spacing, includeEdge) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    /**
     * A given list is copied with toMutableList and null stays null, although the constructors
     * here always pass null.
     */
    class GoodsAdapter(list: List<HomeGoods.BlockGoodsItem>?) :
        BaseListAdapter<HomeGoods.BlockGoodsItem>(R.layout.adapter_goods_item, list?.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: HomeGoods.BlockGoodsItem) {
            // getViewOrNull gives null when the row has no view with this id, and the ?. on bind
            // then skips the row.
            val itemView: BaseGoodsItemView? =
                holder.getViewOrNull<GoodsItemViewForHome>(R.id.homeGoodsItemView)
            // This writes 2 into the block_value object itself, so the bean keeps the value after
            // the row is drawn. A null block_value skips the write.
            item.block_value?.from = 2

            itemView?.bind(item.block_value)
        }
    }

}
