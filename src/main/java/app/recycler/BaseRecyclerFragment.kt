package app.recycler

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * A paged list in fragment_base_list: pulling down loads startPage again, loading more asks for the
 * next page. Subclasses set up the list, load a page through their presenter and call
 * finishLoading when its result is shown.
 */
abstract class BaseRecyclerFragment<P : BasePresenter<out PresenterView, out Model>> : BaseFragment<P>(),
    OnRefreshListener, OnLoadMoreListener {

    val startPage = 1

    private var page = startPage

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_list
    }

    abstract fun loadPage(page: Int)

    abstract fun setupRecyclerView(recyclerView: RecyclerView)

    override fun initView(rootView: View?) {
        super.initView(rootView)
        val recyclerView = rootView!!.findViewById<RecyclerView>(ViewIds.rvRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        setupRecyclerView(recyclerView)
        rootView.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).run {
            setOnRefreshListener(this@BaseRecyclerFragment)
            setOnLoadMoreListener(this@BaseRecyclerFragment)
        }
    }

    override fun initData() {
        page = startPage
        loadPage(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = startPage
        loadPage(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadPage(page)
    }

    /**
     * Steps the page back after a failed load, so the next load-more asks for that page again.
     */
    fun pageFailed() {
        if (page > startPage) page--
    }

    /**
     * Ends the pull-down and the load-more indicators, whichever is running.
     */
    fun finishLoading() {
        rootView?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.run {
            finishRefresh()
            finishLoadMore()
        }
    }
}
