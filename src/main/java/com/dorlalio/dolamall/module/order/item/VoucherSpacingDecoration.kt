/*
 * Spacing decoration added by the code-only constructor of OrderDetailsTransferVoucherView; it
 * keeps SpacingItemDecoration's offsets except the top one.
 */
package com.dorlalio.dolamall.module.order.item

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.SpacingItemDecoration
import common.util.AppUtils

class VoucherSpacingDecoration(
    spanCount: Int,
    spacing: Int,
    includeEdge: Boolean
) : SpacingItemDecoration(spanCount, spacing, includeEdge){

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Assigned after super, so this 8dp top gap replaces the top value the parent computed.
        outRect.top = AppUtils.dp2px(8f)
    }
}
