/*
 * Hosts fragments that subclasses supply in a ViewPager2 and ties them to a TabLayout.
 * afterInitView wires everything in a fixed order: it builds the list, sets the adapter, attaches
 * the tab mediator, then moves to the start page and applies any tab mode.
 */
package com.dorlalio.dolamall.module.common.viewpager

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import app.res.ids.ViewIds
import tabviewpager.TabConfigurator
import tabviewpager.TabFragmentAdapter

abstract class TabViewPagerActivity<P : BasePresenter<out PresenterView, out Model>> : DorlaLioActivity<P>() {

    /**
     * Set only in afterInitView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentList: MutableList<Fragment>

    abstract fun createFragments(): MutableList<Fragment>

    open fun getTabMode(): Int? {
        return null
    }

    abstract fun getTabTitles(): Array<String>

    abstract fun createTabView(): View?

    abstract fun getStartPosition(): Int

    override fun afterInitView() {
        fragmentList = createFragments()
        findViewById<ViewPager2>(ViewIds.viewPager)
            .adapter = TabFragmentAdapter(this, fragmentList)
        // Keeps every page alive once created; createFragments must return at least one fragment,
        // since ViewPager2 rejects a limit of 0.
        findViewById<ViewPager2>(ViewIds.viewPager).offscreenPageLimit = fragmentList.size
        // Attaching needs the adapter already set; true rebuilds the tabs when the adapter's data
        // changes.
        TabLayoutMediator(
            findViewById<TabLayout>(ViewIds.tabLayout),
            findViewById<ViewPager2>(ViewIds.viewPager),
            true,
            TabConfigurator(this)
        ).attach()
        findViewById<ViewPager2>(ViewIds.viewPager)
            .setCurrentItem(getStartPosition(), true)
        // Null leaves the layout's own tab mode in place.
        getTabMode()?.let {
            findViewById<TabLayout>(ViewIds.tabLayout).tabMode = it
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_view_pager
    }


}
