/*
 * Shows the user's comments as a paged list. BaseRecyclerFragment calls loadPage, which asks the
 * presenter for a page, and the presenter answers through showComments. That method chooses
 * between the empty, content and error views and turns load-more on or off.
 */
package com.dorlalio.dolamall.module.comment.fragment

import androidx.recyclerview.widget.RecyclerView
import comment.adapter.CommentListAdapter
import comment.list.presenter.CommentListPresenter
import comment.list.presenter.CommentListPresenterImpl
import comment.list.presenter.CommentListView
import app.recycler.BaseRecyclerFragment
import app.mvp.BasePresenter
import com.dorlalio.dolamall.bean.comment.CommentBean
import kotlinx.android.synthetic.main.fragment_base_list.*

class MyCommentFragment : BaseRecyclerFragment<CommentListPresenter>(), CommentListView {

    private val myCommentAdapter by lazy { CommentListAdapter() }

    // The "type" argument picks which comments to list, and "WAIT_CHASE" is used when it is
    // missing.
    override fun getStatus(): String = arguments?.getString("type") ?: "WAIT_CHASE"

    override fun getPresenter(): CommentListPresenter = CommentListPresenterImpl(this)

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = myCommentAdapter
    }

    override fun loadPage(page: Int) {
        requirePresenter().loadComments(page)
    }

    // The first page replaces the list and later pages are appended. An empty first page shows the
    // empty view instead. A later page with null data counts as size 0, so it turns load-more off.
    // For example, 20 items keep load-more on and 7 turn it off.
    override fun showComments(success: Boolean, page: Int, data: MutableList<CommentBean>?) {
        finishLoading()
        if (success) {
            if (page == startPage && data.isNullOrEmpty()) {
                multipleStatusView.showEmpty()
                refreshLayout.setEnableLoadMore(false)
                return
            }
            multipleStatusView.showContent()
            if (page == startPage) {
                myCommentAdapter.setList(data)
            } else if (data != null) {
                myCommentAdapter.addData(data)
            }
            // fewer than a full page means there is nothing more to load
            if ((data?.size ?: 0) < 20) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                refreshLayout.setEnableLoadMore(true)
            }
        } else {
            pageFailed()
            multipleStatusView.showError()
        }
    }
}
