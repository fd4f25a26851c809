/*
 * Keeps the offsets the SpacingItemDecoration superclass sets from spanCount, spacing and
 * includeEdge, except the bottom, which is always overwritten with AppUtils.dp2px(10f) after the
 * super call.
 */
package app.goods.comment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.SpacingItemDecoration
import common.util.AppUtils

class CommentItemDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean) :
        SpacingItemDecoration(spanCount, spacing, includeEdge) {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = AppUtils.dp2px(10f)
    }
}
