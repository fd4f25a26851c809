/*
 * Coupon market screen with one recycler list, pull-to-refresh and load-more. initData sets up the
 * list and listeners, then calls autoRefresh, which fires onRefresh. onRefresh resets currentPage
 * to 1 and onLoadMore raises it, and each asks the presenter for that page. The reply arrives in
 * showCoupons, which updates the views and adapter and rolls currentPage back when a later page
 * fails. getCouponPresenter supplies a separate presenter for the CouponMarketView side.
 */
package com.dorlalio.dolamall.module.coupon.market

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import coupon.CouponPresenter
import coupon.CouponPresenterImpl
import coupon.CouponView
import app.coupon.adapter.CouponReceiveAdapter
import app.coupon.decor.grid.CouponGridSpacingDecoration
import app.coupon.presenter.CouponPresenter as CouponMarketPresenter
import app.coupon.presenter.CouponView as CouponMarketView
import app.coupon.presenter.CouponReceivePresenter

class CouponMarketActivity : DorlaLioActivity<BasePresenter<*, *>>(),
    CouponView,
    OnRefreshListener,
    OnLoadMoreListener,
    CouponMarketView {

    override fun getCouponType(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_counpon_market
    }

    override fun createPresenter(): BasePresenter<*, *> {
        return CouponPresenterImpl(this)
    }

    /**
     * Each call builds a new CouponReceivePresenter.
     */
    override fun getCouponPresenter(): CouponMarketPresenter = CouponReceivePresenter(this)

    override fun initData() {
        setTitleText(getString(R.string.title_coupon_market))
        /**
         * 显示 RecyclerView
         *
         */
        findViewById<RecyclerView>(ViewIds.marketRecycler)
            .layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.marketRecycler)
            .addItemDecoration(CouponGridSpacingDecoration())
        findViewById<RecyclerView>(ViewIds.marketRecycler)
            .adapter = adapter

        /**
         * 优惠券刷新和加载刷新
         */
        findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout).setOnLoadMoreListener(this)
        // Fires onRefresh so page 1 loads without a pull; the refresh listener must already be
        // set.
        findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout)
            .autoRefresh()
    }

    override fun showCoupons(success: Boolean, page: Int, data: MutableList<CouponBean>?) {
        // finishLoadMore and finishRefresh run before the success check, so they also run on failure.
        findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout)
            .finishRefresh()
        if (success) {
            // Only an empty first page shows the empty state.
            if (page == 1 &&
                (data == null || data.isEmpty())
            ) {
                findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    .showEmpty()
                findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout)
                    .setEnableLoadMore(false)
            } else {
                findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    .showContent()
                // Page 1 goes through setList, including null. Other pages go through addData, and
                // null is skipped.
                if (page == 1) {
                    adapter.setList(data)
                } else {
                    data?.let { adapter.addData(it) }
                }
                // A page under 20 items is treated as the last: 8 items disable load-more, 20
                // enable it, and null counts as 0.
                if ((data?.size ?: 0) < 20) {
                    findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout)
                        .setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(ViewIds.marketRefreshLayout)
                        .setEnableLoadMore(true)
                }
            }
        } else {
            // onLoadMore raised currentPage before asking, so a failed page 3 sets it back to 2
            // and the next load-more asks for 3 again. The page == currentPage test leaves it
            // alone if a refresh has since reset it to 1, and a failed page 1 needs no rollback.
            if (page != 1 && page == currentPage) {
                currentPage--
            }
            // Shown for any failed page, replacing the list even after a failed load-more.
            findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                .showError()
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The cast throws ClassCastException if the presenter is not a CouponPresenter.
        currentPage = 1
        (getPresenter() as CouponPresenter).loadCouponList(currentPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request so that a failure in showCoupons can undo it.
        currentPage++
        (getPresenter() as CouponPresenter).loadCouponList(currentPage)
    }

    val adapter by lazy { CouponReceiveAdapter() }

    /**
     * 1 is the first page; shared by both listeners and by the failure rollback in showCoupons.
     */
    var currentPage = 1

}
