/*
 * Feeds a ViewPager2 from a list of fragments, returning the listed instance for each position and
 * the list size as the page count.
 */
package tabviewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(fragmentActivity: FragmentActivity, var fragmentList: List<Fragment>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        return this.fragmentList[position]
    }

    override fun getItemCount(): Int {
        return this.fragmentList.size
    }
}
