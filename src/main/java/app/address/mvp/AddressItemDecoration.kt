/*
 * Adds 10 px of space to the left, top and right of each address row, and 12 px below it.
 */
package app.address.mvp

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddressItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The indexed assignment calls Rect.set(left, top, right, bottom).
        outRect[10, 10, 10] = 12
    }
}
