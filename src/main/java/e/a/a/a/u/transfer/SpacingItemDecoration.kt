/*
 * Adds an 8dp gap above each RecyclerView item, converted to pixels on every call. super runs
 * first, so only the top edge differs from the default offsets.
 */
package e.a.a.a.u.transfer

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.util.AppUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = AppUtils.dp2px(8f)
    }
}
