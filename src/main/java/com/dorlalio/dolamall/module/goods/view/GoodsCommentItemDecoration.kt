/*
 * Keeps the grid spacing that SpacingItemDecoration computes for each cell, then sets every cell's
 * top offset to 4dp, replacing the top value the base computed.
 */
package com.dorlalio.dolamall.module.goods.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.SpacingItemDecoration
import common.util.AppUtils

/**
 * 九宫格图片的分隔为4dp
 * 行与行之间的距离应该为4dp
 */
class GoodsCommentItemDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean) : SpacingItemDecoration(spanCount, spacing, includeEdge) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = AppUtils.dp2px(4f)
    }

}
