/*
 * Shows one tab's coupons, of the type set in its arguments, in a paged recycler list. loadPage
 * hands the page number to the presenter, which answers through showCoupons. That method ends
 * loading, chooses the empty, content or error view, fills or extends the adapter and turns
 * load-more on or off.
 */
package com.dorlalio.dolamall.module.coupon.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.res.ids.ViewIds
import app.recycler.BaseRecyclerFragment
import coupon.CouponPresenter
import coupon.CouponPresenterImpl
import coupon.CouponView
import app.coupon.adapter.CouponStatusAdapter

class CouponListFragment : BaseRecyclerFragment<CouponPresenter>(), CouponView {

    override fun getCouponType(): Int {
        // No arguments gives 1; arguments without "id" give 0, the Bundle.getInt default.
        return arguments?.getInt("id") ?: 1
    }

    /**
     * Built on first use with the type read at that moment, so arguments must be in place before
     * the adapter is first touched.
     */
    val adapter by lazy { CouponStatusAdapter(getCouponType()) }

    override fun loadPage(page: Int) {
        requirePresenter().loadCoupons(page)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = adapter
    }

    /**
     * Each call builds a new presenter.
     */
    override fun getPresenter(): CouponPresenter {
        return CouponPresenterImpl(this)
    }

    override fun showCoupons(success: Boolean, page: Int, mutableList: MutableList<CouponBean>?) {
        // Runs before the branch, so loading also ends on failure.
        finishLoading()
        if (success) {
            if (page == startPage &&
                (mutableList == null || mutableList.isEmpty())
            ) {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    .showEmpty()
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                    .setEnableLoadMore(false)
            } else {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    .showContent()
                // startPage results go through setList, including null. Later pages go through
                // addData, and a null later page is skipped.
                if (page == startPage) {
                    adapter.setList(mutableList)
                } else {
                    mutableList?.let { adapter.addData(it) }
                }
                // Fewer than 20 items is taken as the last page: 12 items turn load-more off, 20
                // keep it on, and null counts as 0.
                if ((mutableList?.size ?: 0) < 20) {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .setEnableLoadMore(true)
                }
            }
        } else {
            pageFailed()
            // Any failed page, not only the first, swaps the list for the error view.
            requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                .showError()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is detached; a null rootView skips the color.
        rootView?.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.gray_bg
            )
        )
    }

}
