/*
 * Shows one tab of station messages in a recycler list and turns the presenter's callbacks into
 * list and status-view changes. Loads go through loadPage to the presenter. onMessagesLoaded
 * replaces the list on the start page or appends on later pages, then enables load-more only for
 * full pages. A tap on an unread row asks for a read mark and a long press asks for a delete. Both
 * report back through onOperationResult with the position captured at click time, and
 * deletePosition tells the two apart.
 */
package com.dorlalio.dolamall.module.message.fragment

import androidx.recyclerview.widget.RecyclerView
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import app.recycler.BaseRecyclerFragment
import app.station.message.StationMessageBasePresenter
import app.station.message.StationMessageListPresenter
import app.station.message.StationMessageView
import app.station.message.adapter.StationMessageAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.bean.station.StationMessageBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class StationMessageFragment : BaseRecyclerFragment<StationMessageBasePresenter>(),
    StationMessageView {
    override fun getPresenter(): StationMessageBasePresenter? {
        return StationMessageListPresenter(this)
    }

    val adapter by lazy { StationMessageAdapter() }

    /** The row a long press asked to delete; its success removes the row on either tab. */
    private var deletePosition = -1

    override fun getPage(): Int = arguments?.getInt("id") ?: 0

    override fun loadPage(page: Int) {
        requirePresenter().loadMessages(page)
    }

    override fun setupRecyclerView(rv: RecyclerView) {
        rv.adapter = adapter
        adapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val message = adapter.data[position]
            // Rows already read (is_read not 0) do nothing on tap, so no request is sent for them.
            if (message is StationMessageBean && message.is_read == 0) {
                requirePresenter().markRead(message.id, position)
            }
        })
        // 删除的位置
        adapter.setOnItemLongClickListener(OnItemLongClickListener { adapter, view, position ->
            deletePosition = position
            requirePresenter().deleteMessage((adapter.data[position] as StationMessageBean).id, position)
            // Returning true reports the long click as consumed.
            true
        })

    }

    override fun onMessagesLoaded(
        success: Boolean,
        pageIndex: Int,
        message: List<StationMessageBean>?
    ) {
        finishLoading()
        if (success) {
            // Only an empty start page shows the empty state. An empty later page still shows
            // content, appends nothing and turns load-more off below.
            if (pageIndex == startPage && message.isNullOrEmpty()) {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                    .setEnableLoadMore(false)
            } else {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showContent()
                if (pageIndex == startPage) {
                    adapter.setList(message)
                } else {
                    message?.let {
                        adapter.addData(it)
                    }
                }

                // Elvis binds tighter than <, so a null list counts as 0. For example, 15 items
                // turns load-more off and 20 leaves it on.
                if (message?.size ?: 0 < 20) {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .setEnableLoadMore(true)
                }
            }
        } else {
            pageFailed()
            requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
        }
    }

    override fun onOperationResult(success: Boolean, position: Int) {
        if (success) {
            // Reads the same "id" as the tab. A delete, or a read mark on tab 0, removes the row at
            // the position. Other tabs set is_read to 1 and redraw only that row. The position is
            // the one captured when the click happened.
            val type = arguments?.getInt("id") ?: 0
            // Example: on tab 1 a tap marks row 3 read, and deletePosition is -1, so row 3 stays
            // and is redrawn as read. A long press on row 3 sets deletePosition to 3, so that row
            // is removed on either tab.
            if (type == 0 || position == deletePosition) {
                adapter.removeAt(position)
            } else {
                adapter.data[position].is_read = 1
                adapter.notifyItemChanged(position)
            }
        }
        // Cleared even when the delete fails, so a later read mark at the same position is not
        // taken for a delete.
        if (position == deletePosition) deletePosition = -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
