/*
 * Shows a paged list of after-sale records with pull-to-refresh and load-more. The refresh and
 * load-more callbacks set the page field and ask the presenter for that page. The presenter
 * answers through showList, which stops both spinners, picks the empty, content or error state,
 * and then replaces or appends the adapter data. The page field is shared between the request
 * callbacks and showList, so that a failed load can undo its own page increment.
 */
package com.dorlalio.dolamall.module.order.sale.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import app.order.adapter.AfterSaleListAdapter
import app.order.aftersale.list.AfterSaleListPresenter
import app.order.aftersale.list.AfterSaleListPresenterBase
import app.order.aftersale.list.AfterSaleListView
import app.order.aftersale.list.SpaceItemDecoration
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.AfterSaleBean
import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class AfterSaleListActivity : DorlaLioActivity<AfterSaleListPresenter>(), AfterSaleListView, OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Holds the page to request next. It is reset to 1 on refresh, incremented on load-more, and
     * stepped back by showList when a load fails.
     */
    private var page = 1

    val adapter by lazy {
        AfterSaleListAdapter()
    }

    override fun showDetail(data: AfterSaleDetailBean) {
    }

    override fun showList(success: Boolean, curPage: Int, list: MutableList<AfterSaleBean>?) {
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
        if (success) {
            // An empty first page shows the empty state and turns off load-more. An empty later
            // page falls through to the content branch instead, so rows that were already loaded
            // stay visible.
            if (curPage == 1 && list.isNullOrEmpty()) {
                findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            } else {
                findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showContent()
                if (curPage == 1) {
                    adapter.setNewData(list)
                } else {
                    list?.let { adapter.addData(it) }
                }
                // Load-more stays enabled only while a page is full. For example, a page of 20
                // items keeps it on, while a page of 7 items, or a null list counted as 0, turns
                // it off.
                if ((list?.size ?: 0) < 20) {
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(true)
                }
            }
        } else {
            // Undoes the increment from onLoadMore, so the next pull asks for the same page again.
            // For example, page 3 fails, page goes back to 2, and the next load-more requests page
            // 3 again. A failed refresh keeps page at 1.
            if (page > 1) page--
            findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
        }
    }

    override fun initData() {
        setTitleText(getString(R.string.title_after_list))

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnLoadMoreListener(this)
        // Starts a refresh, which goes through onRefresh and requests page 1, so the first data
        // comes through the same path as a manual pull.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.afterSaleRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.afterSaleRecyclerView).adapter = adapter
        findViewById<RecyclerView>(ViewIds.afterSaleRecyclerView).addItemDecoration(SpaceItemDecoration())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        (getPresenter() as AfterSaleListPresenterBase).loadList(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The incremented value is sent before the result is known; showList rolls it back if the
        // load fails.
        page++
        (getPresenter() as AfterSaleListPresenterBase).loadList(page)
    }

    override fun createPresenter() = AfterSaleListPresenter(this)

    override fun getLayoutId() = R.layout.activity_after_list

}
