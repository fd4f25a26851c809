/*
 * Category page with a left list of top-level categories and a right list of their children.
 * initWidget wires both RecyclerViews, routes left-item clicks to CategoryLeftClickListener,
 * enables only load-more on the refresh layout and asks the presenter to load. The presenter
 * answers through showCategories, which fills the left list, selects its first entry and shows
 * that entry's children. It also answers through showChildren, which replaces the right list and
 * scrolls it back to the top. Each load-more gesture increments pageNum and passes it, along with
 * the left list and its adapter, to selectCategory.
 */
package com.dorlalio.dolamall.module.category

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.BasePresenter
import app.base.BaseFragment
import app.category.CategoryLeftClickListener
import app.category.CategoryPresenter
import app.category.CategoryPresenterImpl
import app.category.CategoryView
import app.category.adapter.LeftCategoryAdapter
import app.category.adapter.RightCategoryAdapter
import app.util.SessionHelper
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.category.CategoryItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.util.ViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class CategoryFragment : BaseFragment<CategoryPresenter>(), CategoryView, OnLoadMoreListener {
    override fun initWidget() {
        setTitle(R.string.category)
        // left
        requireView().findViewById<RecyclerView>(R.id.leftRecycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = leftAdapter
        }
        leftAdapter.apply {
            setOnItemClickListener(CategoryLeftClickListener(this@CategoryFragment))
        }
        // right
        requireView().findViewById<RecyclerView>(R.id.rightRecycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rightAdapter
        }
        // refresh
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableLoadMore(true)
            setEnableRefresh(false)
            setOnLoadMoreListener(this@CategoryFragment)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        requirePresenter().load()
    }

    override fun getLayoutId(): Int = R.layout.fragment_category

    override fun getPresenter(): CategoryPresenter {
        return CategoryPresenterImpl(this)
    }

    override fun showCategories(date: MutableList<CategoryItem>) {
        leftAdapter.setList(date)
        // Position 0 is marked to match the children shown on the right; an empty list throws at
        // date[0].
        leftAdapter.selectedPosition = 0
        leftAdapter.notifyDataSetChanged()
        rightAdapter.setList(date[0].children)
    }

    override fun showChildren(date: List<CategoryItem>) {
        rightAdapter.setList(date)
        // 右侧滚动到顶部
        requireView().findViewById<RecyclerView>(R.id.rightRecycler).apply {
            val manager = this.layoutManager as LinearLayoutManager
            // When row 0 is the first visible row, the list waits 500 ms and then scrolls up by
            // that row's height. If no view is found for the row, it scrolls by the screen height
            // instead. This brings a partly scrolled first row fully into view.
            if (manager.findFirstVisibleItemPosition() == 0) {
                // 当前显示在第一条，延迟执行
                postDelayed({
                    val view = manager.findViewByPosition(manager.findFirstVisibleItemPosition())
                    smoothScrollBy(0, -(view?.height ?: ViewUtils.getScreenHeight(SessionHelper)))
                }, 500)
            } else {
                smoothScrollToPosition(0)
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (refreshLayout as SmartRefreshLayout).finishLoadMore()
        // pageNum starts at 0, so the first load-more requests page 1.
        pageNum++
        requirePresenter().selectCategory(
                pageNum,
                requireView().findViewById(R.id.leftRecycler),
                leftAdapter,
                refreshLayout
        )
    }

    val leftAdapter by lazy { LeftCategoryAdapter() }
    private val rightAdapter by lazy { RightCategoryAdapter() }

    var pageNum = 0
}
