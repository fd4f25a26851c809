/*
 * Pads every list item by 10 pixels on each side, which makes the gap between neighbours 20
 * pixels.
 */
package app.coupon.decor.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CouponListSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(10,10,10,10)
    }
}
