/*
 * Coupon screen with three tabs, each a CouponListFragment told its position; the fragments load
 * and show the lists, while the activity sets the title and the tab pieces.
 */
package com.dorlalio.dolamall.module.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.module.common.viewpager.TabViewPagerActivity
import com.dorlalio.dolamall.module.coupon.fragment.CouponListFragment
import app.mvp.BasePresenter
import coupon.CouponPresenterImpl
import coupon.CouponView

class CouponListActivity : TabViewPagerActivity<BasePresenter<*, *>>(), CouponView {

    override fun createPresenter(): BasePresenter<*, *> {
        return CouponPresenterImpl(this)
    }

    override fun getCouponType(): Int {
        return 0
    }

    override fun showCoupons(success: Boolean, page: Int, mutableList: MutableList<CouponBean>?) {

    }

    override fun createFragments(): MutableList<Fragment> {
        val fragments = mutableListOf<Fragment>()

        (0..2).forEach { position ->
            val bundle = Bundle()
            // The fragment reads this value back as its coupon type, so tabs 0, 1 and 2 ask for
            // types 0, 1 and 2.
            bundle.putInt("id", position)
            fragments += CouponListFragment()
                .apply { arguments = bundle }
        }
        return fragments
    }

    override fun createTabView(): View {
        // Inflated with no parent, so the root gets no layout params from one.
        return LayoutInflater.from(this)
            .inflate(R.layout.tab_item_order, null)
    }

    override fun getTabTitles(): Array<String> {
        return resources.getStringArray(R.array.my_coupon)
    }

    /**
     * Opens on the first tab.
     */
    override fun getStartPosition(): Int {
        return 0
    }

    override fun initData() {
        setTitleRes(R.string.my_coupon_title)
    }

}
