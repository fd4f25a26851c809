/*
 * Shows points data in a recycler view, in one of two modes set by the "type" argument: "0"
 * attaches the summary adapter and any other value attaches the list adapter. The base class asks
 * for pages through loadPage, which goes on to the presenter, and results come back through
 * showList or showPage. showList fills the summary adapter in one go. showPage fills the list
 * adapter page by page and switches load-more on or off. Both switch the status view between
 * content, empty and error.
 */
package com.dorlalio.dolamall.module.integral.fragment

import androidx.recyclerview.widget.RecyclerView
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.recycler.BaseRecyclerFragment
import app.integral.adapter.IntegralListAdapter
import app.integral.adapter.IntegralSummaryAdapter
import app.integral.mvp.IntegralPresenter
import app.integral.mvp.IntegralPresenterImpl
import app.integral.mvp.IntegralView
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class IntegralFragment : BaseRecyclerFragment<IntegralPresenter>(), IntegralView {

    val integralListAdapter by lazy { IntegralListAdapter() }
    private val integralAdapter by lazy { IntegralSummaryAdapter() }

    override fun loadPage(page: Int) {
        requirePresenter().loadPage(page)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        // A missing arguments bundle or "type" key counts as "0", so the summary adapter is used.
        val type = arguments?.getString("type") ?: "0"
        if (type == "0") {
            recyclerView.adapter = integralAdapter
        } else {
            recyclerView.adapter = integralListAdapter
        }
    }

    /**
     * Uses the same "0" default as setupRecyclerView, so the type reported here matches the
     * adapter attached there.
     */
    override val pointsType: String? get() {
        return arguments?.getString("type") ?: "0"
    }

    /**
     * Each call builds a new IntegralPresenterImpl bound to this fragment.
     */
    override fun getPresenter(): IntegralPresenter? {
        return IntegralPresenterImpl(this)
    }

    override fun showList(success: Boolean, list: List<IntegralBean>?) {
        // Loading is ended first, so the indicator stops on success, empty and failure alike.
        finishLoading()
        if (success) {
            // A null or empty list shows the empty state and turns off load-more.
            if (list.isNullOrEmpty()) {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            } else {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    .showContent()
                // Summary data goes to integralAdapter, the adapter attached when type is "0".
                integralAdapter.setList(list)
            }
        } else {
            requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
        }
    }

    override fun showPage(success: Boolean, page: Int, list: List<IntegralBean>?) {
        finishLoading()
        if (success) {
            // Only an empty first page counts as no data. An empty later page falls through: it
            // appends nothing, and its size of 0 leads to setEnableLoadMore(false).
            if (page == startPage && (list.isNullOrEmpty())) {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            } else {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    .showContent()
                // The first page replaces the adapter contents, and later pages are appended. A
                // null later page adds nothing.
                if (page == startPage) {
                    integralListAdapter.setList(list)

                } else {
                    if (list != null) {
                        integralListAdapter.addData(list)
                    }
                }

                // A page shorter than 20 is taken as the last one, and null counts as 0. For
                // example, 20 items give setEnableLoadMore(true) and 19 give setEnableLoadMore(false).
                if ((list?.size ?: 0) < 20) {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(true)
                }
            }
        } else {
            // A failure on any page, first or later, switches the whole status view to error.
            pageFailed()
            requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
        }
    }
}
