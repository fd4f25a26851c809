/*
 * Gives every RecyclerView item a 10-pixel offset on all four sides, so two neighbouring items end
 * up 20 pixels apart.
 */
package comment.edit.presenter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        //设置每个item之间的左上和右下间隔
        outRect.set(10,10,10,10)
    }
}
