/*
 * Shows a two-tab pager for points. The tab titles come from a string array, and each tab is an
 * IntegralFragment whose "type" argument is "0" or "1", which picks that fragment's adapter. Each
 * fragment builds its own presenter and fills its own list, and the pager opens on the first tab.
 */
package com.dorlalio.dolamall.module.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import app.mvp.BasePresenter
import app.integral.mvp.IntegralPresenter
import app.integral.mvp.IntegralPresenterImpl
import app.integral.mvp.IntegralView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.module.common.viewpager.TabViewPagerActivity
import com.dorlalio.dolamall.module.integral.fragment.IntegralFragment

/**
 * 积分
 *
 */
class MyIntegralActivity : TabViewPagerActivity<IntegralPresenter>(), IntegralView {

    override fun getTabTitles(): Array<String> {
        return resources.getStringArray(R.array.my_integral)
    }

    override fun createFragments(): MutableList<Fragment> {
        val fragments: ArrayList<Fragment> = ArrayList()
        // Builds exactly two fragments, with type "0" and then "1", in tab order.
        for (i in 0..1) {
            val bundle = Bundle()
            bundle.putString("type", i.toString())
            val fragment = IntegralFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        return fragments
    }

    override fun createTabView(): View? {
        return LayoutInflater.from(this).inflate(R.layout.tab_item_order, null)
    }

    override fun initData() {
        setTitleText(getString(R.string.title_points))
    }

    public override fun getStartPosition(): Int {
        return 0
    }

    override fun createPresenter(): IntegralPresenter {
        return IntegralPresenterImpl(this)
    }

    /**
     * The activity reports an empty points type, while each fragment reports the type from its own
     * arguments.
     */
    override val pointsType: String get() {
        return ""
    }

    override fun showList(success: Boolean, list: List<IntegralBean>?) {
    }

    override fun showPage(success: Boolean, page: Int, list: List<IntegralBean>?) {
    }
}
