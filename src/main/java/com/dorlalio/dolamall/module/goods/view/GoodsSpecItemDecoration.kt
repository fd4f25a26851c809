package com.dorlalio.dolamall.module.goods.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import common.util.AppUtils

class GoodsSpecItemDecoration(private val specView: GoodsSpecView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // The quantity view is the header at position 0, so data rows sit at positions 1 through
        // count. With count 3, positions 0 to 2 get 15 and position 3 gets 0.
        val count = specView.goodsSpecAdapter?.data?.size ?: 0
        val dp15 = AppUtils.dp2px(15f)
        // every item gets a top gap except the one whose position equals the data size
        outRect.top = if (count != position) dp15 else 0
    }
}
