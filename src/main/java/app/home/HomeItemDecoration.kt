/*
 * Puts the common_page_space dimension, read in pixels once when the decoration is built, below
 * every item of the home list, headers included.
 */
package app.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R

class HomeItemDecoration(fragment: HomeFragment) : RecyclerView.ItemDecoration() {
    private val spacing: Int = fragment.resources.getDimensionPixelSize(R.dimen.common_page_space)

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = spacing
    }
}
