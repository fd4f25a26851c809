/*
 * Hosts the station message screen as two tabs. Each tab is a StationMessageFragment told its tab
 * through the "id" argument (0 or 1), with tab titles from the station_message string array and
 * tab 0 shown first. The activity only builds the tabs and sets the title. Loading, read marks and
 * deletes are handled inside each fragment, which creates its own presenter.
 */
package com.dorlalio.dolamall.module.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import app.mvp.BasePresenter
import app.station.message.StationMessageBasePresenter
import app.station.message.StationMessageListPresenter
import app.station.message.StationMessageView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.station.StationMessageBean
import com.dorlalio.dolamall.module.common.viewpager.TabViewPagerActivity
import com.dorlalio.dolamall.module.message.fragment.StationMessageFragment

class StationMessageActivity : TabViewPagerActivity<StationMessageBasePresenter>(), StationMessageView {

    override fun createPresenter(): StationMessageBasePresenter {
        return StationMessageListPresenter(this)
    }

    override fun createFragments(): MutableList<Fragment> = mutableListOf<Fragment>().apply {
        // 0..1 is inclusive, so two fragments are made. The "id" each one receives later chooses
        // its page and decides whether a finished operation removes or redraws a row.
        for (i in 0..1) {
            val fragment = StationMessageFragment()
            fragment.arguments = Bundle().apply { putInt("id", i) }
            add(fragment)
        }
    }

    override fun createTabView(): View {
        return LayoutInflater.from(this).inflate(R.layout.tab_item_order, null)
    }

    override fun getTabTitles(): Array<String> = resources.getStringArray(R.array.station_message)

    override fun getStartPosition(): Int = 0

    override fun initData() {
        setTitleText(getString(R.string.title_station_message))
    }

    override fun getPage(): Int = 0

    override fun onMessagesLoaded(
        success: Boolean,
        pageIndex: Int,
        message: List<StationMessageBean>?
    ) {
    }

    override fun onOperationResult(success: Boolean, position: Int) {
    }
}
