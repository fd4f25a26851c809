/*
 * Shows the user's orders as five swipeable tabs, one OrderListFragment per status filter, opened
 * at the tab index passed to start. start stores the index under the "id" extra, and
 * getStartPosition reads it back, falling back to 0. Leaving the page does not simply go back:
 * finishPage relaunches MainActivity, closes this screen and then posts a MainTabItem on the
 * default EventBus.
 */
package com.dorlalio.dolamall.module.order.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.main.MainTabItem
import com.dorlalio.dolamall.module.common.viewpager.TabViewPagerActivity
import com.dorlalio.dolamall.module.main.MainActivity
import app.mvp.BasePresenter
import order.list.OrderListFragment
import app.order.voucher.VoucherPresenter
import app.order.voucher.VoucherView
import org.greenrobot.eventbus.EventBus

class OrderListActivity : TabViewPagerActivity<BasePresenter<*, *>>(), VoucherView {

    companion object {
        /**
         * position is a tab index from 0 to 4 and ends up as the page's starting tab through
         * getStartPosition.
         */
        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, OrderListActivity::class.java).apply {
                putExtra("id", position)
            })
        }
    }

    override fun finishPage() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        EventBus.getDefault().post(MainTabItem(3))
    }

    override fun createPresenter(): BasePresenter<*, *> = VoucherPresenter(this)
    override fun getTabMode(): Int? = 0

    /**
     * A missing intent or a missing extra both give tab 0, the "ALL" list.
     */
    override fun getStartPosition(): Int = intent?.getIntExtra("id", 0) ?: 0

    override fun createFragments(): MutableList<Fragment> {
        val fragments = arrayListOf<Fragment>()
        // Fragment i gets filter type i, so the fragment order has to line up with the title order
        // in R.array.order_status. For example, i = 3 builds a fragment whose "type" argument is
        // "WAIT_ROG", and i = 4 falls through to "WAIT_COMMENT".
        for(i in 0..4) {
            val bundle = Bundle().apply {
                putString("type", when(i) {
                    0 -> "ALL"
                    1 -> "WAIT_PAY"
                    2 -> "WAIT_SHIP"
                    3 -> "WAIT_ROG"
                    else -> "WAIT_COMMENT"
                })
            }
            fragments.add(OrderListFragment().apply {
                arguments = bundle
            })
        }
        return fragments
    }

    override fun createTabView(): View {
        // Inflating with a null parent means layout params declared on the XML root are not
        // applied to the tab view.
        return LayoutInflater.from(this).inflate(R.layout.tab_item_order, null)
    }

    override fun getTabTitles(): Array<String> {
        return resources.getStringArray(R.array.order_status)
    }

    override fun initData() {
        setTitleText(getString(R.string.title_my_order))
    }

    override fun onRestart() {
        super.onRestart()
    }
}
