/*
 * Forwards a click on the tab cell to its listener with the cell's tabItem.
 */
package com.dorlalio.dolamall.module.main.item

import android.view.View

class TabClickListener(private val tabItemView: MainTabItemView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val listener = tabItemView.tabClickListener
        listener?.onTabItemClick(tabItemView.tabItem)
    }
}
