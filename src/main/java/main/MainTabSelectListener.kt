/*
 * Forwards a tab item tap to MainActivity.showTab, so the activity alone decides how the chosen
 * tab is displayed.
 */
package main

import com.dorlalio.dolamall.bean.main.MainTabItem
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.main.item.MainTabItemView

class MainTabSelectListener(val activity: MainActivity) : MainTabItemView.OnTabItemClickListener {

    override fun onTabItemClick(tabItem: MainTabItem) {
        this.activity.showTab(tabItem)
    }
}
