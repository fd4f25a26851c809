/*
 * Builds each tab for a TabLayoutMediator by taking a new view from the activity's createTabView
 * and setting its title from the activity's title list.
 */
package tabviewpager

import android.view.View
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.common.viewpager.TabViewPagerActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(val activity: TabViewPagerActivity<*>) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = this.activity.createTabView()
        (tab.customView?.findViewById<View>(R.id.tvTabName) as TextView).text =
            this.activity.getTabTitles()[position]
    }
}
