/*
 * Item spacing for a two-column staggered grid. Even span indexes get half the spacing on the
 * right and odd ones get half on the left, so the middle gutter adds up to the full spacing while
 * the outer edges get none. The first two adapter positions also get top spacing, and every item
 * gets bottom spacing.
 */
package app.goods.list.decoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GoodsGridSpacingDecoration(private val context: Context, private val spacingDp: Int) : RecyclerView.ItemDecoration() {

    private var spacingPx: Int

    init {
        // The dp value is converted to pixels once using the display density: 10dp at density 3
        // gives 30px.
        spacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(),
                context.resources.displayMetrics).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Throws a ClassCastException unless the list uses StaggeredGridLayoutManager.
        val p: StaggeredGridLayoutManager.LayoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        if (p.spanIndex % 2 == 0) {
            outRect.run {
                right = spacingPx / 2
                left = 0
            }
        } else {
            outRect.run {
                left = spacingPx / 2
                right = 0
            }
        }
        outRect.run {
            if (parent.getChildAdapterPosition(view) < 2) {
                top = spacingPx
            } else {
                top = 0
            }
            bottom = spacingPx
        }
    }
}
