/*
 * Adds horizontal offsets to grid items so columns are spaced evenly, based on each item's column
 * in a spanCount-column grid.
 */
package app.base2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SpacingItemDecoration(
        private val spanCount: Int,
        //每一个Item之间的间隔
        private val spacing: Int,
        //是否需要包括两侧
        private val includeEdge: Boolean)
    : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //Item在recyclerView中的位置
        val position = parent.getChildAdapterPosition(view)

        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30, so
            // every gap and both edges total 30. Without edges they get 0/20, 10/10 and 20/0.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
        } else {
            //column*（spacing/spanCount）
            outRect.left = column * spacing / spanCount
            //spacing - (column + 1) * (spacing/spanCount)
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }
    }

}
