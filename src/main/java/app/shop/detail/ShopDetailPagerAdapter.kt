/*
 * Feeds the shop detail ViewPager2 from the activity's fragments list, so the page count and the
 * fragment at each position follow that list.
 */
package app.shop.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity

class ShopDetailPagerAdapter(
    private val activity: ShopDetailActivity,
    fa: FragmentActivity
): FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = activity.fragments.size

    override fun createFragment(position: Int): Fragment = activity.fragments[position]

}
