/*
 * Gives every grid cell a 10-pixel offset on all four sides, so neighbouring cells end up 20
 * pixels apart.
 */
package app.coupon.decor.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CouponGridSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(10,10,10,10)
    }
}
