/*
 * Hosts the "my collections" screen as a tabbed pager with two CollectStoreFragment pages: goods
 * first, then shops. The base TabViewPagerActivity asks it for the fragments, tab titles, tab view
 * and start position. Loading and showing results happen inside each fragment, so the activity's
 * own collection callback does nothing.
 */
package com.dorlalio.dolamall.module.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.collect.CollectBean
import com.dorlalio.dolamall.module.collect.fragment.CollectStoreFragment
import com.dorlalio.dolamall.module.common.viewpager.TabViewPagerActivity

import app.mvp.BasePresenter
import collect.mvp.CollectPresenter
import collect.mvp.CollectPresenterImpl
import collect.mvp.CollectView

class CollectListActivity : TabViewPagerActivity<CollectPresenter>(), CollectView {

    //默认打开第几个
    override fun getStartPosition(): Int = intent?.getIntExtra("id", 0) ?: 0

    /**
     * Each page's Bundle "type" (0 = goods, 1 = shops) picks what the fragment loads; this order
     * must match the entries in R.array.my_collect.
     */
    override fun createFragments() = mutableListOf<Fragment>().apply {
        val args1 = Bundle()
        args1.putInt("type", 0)
        this += CollectStoreFragment().apply { arguments = args1 }
        val args2 = Bundle()
        args2.putInt("type", 1)
        this += CollectStoreFragment().apply { arguments = args2 }
    }

    override fun getTabTitles(): Array<String> = resources.getStringArray(R.array.my_collect)

    /**
     * The view is inflated with no parent, so the base class has to attach it to the tab itself.
     */
    override fun createTabView(): View = LayoutInflater.from(this).inflate(R.layout.tab_item_order, null)

    override fun initData() {
        setTitleText(getString(R.string.title_my_collect))
    }

    override fun createPresenter(): CollectPresenter = CollectPresenterImpl(this)

    /**
     * Left empty because each fragment builds its own presenter and handles its own results.
     */
    override fun onCollectResult(success: Boolean, page: Int, bean: CollectBean?) {}
}
