/*
 * Builds one tab cell of the main bottom bar, laid out vertically and centred. Each constructor
 * inflates layout_main_tab_item into the cell and routes clicks through TabClickListener, which
 * passes the bound tabItem to tabClickListener. setTabData stores the item and queues a
 * TabItemRefresher with post(), so the refresh runs later on the view's message queue. setNum and
 * setSelectStatus update the badge and the selected state of child views directly.
 */
package com.dorlalio.dolamall.module.main.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.main.tab.TabItemRefresher
import com.dorlalio.dolamall.ext.setVisible
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.main.MainTabItem

class MainTabItemView : LinearLayout {

    /**
     * Main tab item data bean
     */
    lateinit var tabItem: MainTabItem

    /**
     * Stays null until set, and while null, clicks do nothing.
     */
    var tabClickListener: OnTabItemClickListener? = null

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(context, R.layout.layout_main_tab_item, this)
        // With a listener set, a click before setTabData throws, because tabItem is still
        // uninitialised.
        setOnClickListener(TabClickListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(context, R.layout.layout_main_tab_item, this)
        setOnClickListener(TabClickListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(context, R.layout.layout_main_tab_item, this)
        setOnClickListener(TabClickListener(this))
    }

    fun setMainTabItemViewOnClickListener(listener: OnTabItemClickListener?) {
        tabClickListener = listener
    }

    /**
     * Set num status
     */
    fun setNum(num: Int) {
        findViewById<TextView>(R.id.tvNum).text = num.toString()
        // A count of 0 hides the badge, while any other value, such as -1, is shown as its text.
        findViewById<TextView>(R.id.tvNum).setVisible(num != 0)
    }

    /**
     * Set select status
     */
    fun setSelectStatus(isSelected: Boolean) {
        findViewById<ImageView>(R.id.tabItemImage).isSelected = isSelected
        findViewById<TextView>(R.id.tabItemTitle).isSelected = isSelected
    }

    /**
     * Set tab data
     */
    fun setTabData(tabItem: MainTabItem) {
        this.tabItem = tabItem
        post(TabItemRefresher(this))
    }

    interface OnTabItemClickListener {

        /**
         * Main tab item click callback entity
         */
        fun onTabItemClick(tabItem: MainTabItem)
    }

}
