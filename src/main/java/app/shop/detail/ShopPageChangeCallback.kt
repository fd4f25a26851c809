/*
 * On each ViewPager2 page change, calls isEventBusEnabled on the fragment at the selected position
 * in the activity's fragments list.
 */
package app.shop.detail

import androidx.viewpager2.widget.ViewPager2
import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity

class ShopPageChangeCallback(private val activity: ShopDetailActivity)
    : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.fragments[position].isEventBusEnabled()
    }

}
