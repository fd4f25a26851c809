/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package app.order.aftersale.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Replaces whatever the superclass set with 10 raw pixels per side, not density-scaled, so
        // two neighbouring items end up 20 pixels apart.
        outRect.set(
            10, 10, 10, 10
        )
    }
}
