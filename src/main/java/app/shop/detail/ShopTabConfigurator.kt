package app.shop.detail

import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ShopTabConfigurator(private val activity: ShopDetailActivity)
    : TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Each tab view comes from the fragment at the same position, matching the pager adapter's
     * indexing.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = activity.fragments[position].createTabLayout(activity.getActivity())
    }

}
