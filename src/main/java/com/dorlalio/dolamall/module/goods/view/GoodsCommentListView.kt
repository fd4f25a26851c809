/*
 * Vertical comment list inside a SmartRefreshLayout with refresh and load-more turned off, so the
 * layout only hosts the RecyclerView. The CommentAdapter shows an empty-comment view when it holds
 * no items, and data reads straight from that adapter.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.goods.detail.comment.CommentAdapter

class GoodsCommentListView : SmartRefreshLayout {
    /**
     * Created in the property initializer, which runs after the super constructor and before
     * either constructor body, so it exists when the body adds it.
     */
    var recyclerView = RecyclerView(context)
    lateinit var adapter: CommentAdapter
    lateinit var emptyView : View
    /**
     * Reads adapter.data on each access; both constructors assign adapter, so this works once
     * construction finishes.
     */
    val data: List<CommentBean> get() = adapter.data

    constructor(context: Context) : super(context) {
        addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = CommentAdapter(null)
        recyclerView.adapter = adapter
        // Inflated with no parent, so the layout_ attributes on its root are not applied at this
        // point.
        emptyView = View.inflate(getContext(), R.layout.layout_goods_detail_comment_empty, null)
        adapter.setEmptyView(emptyView)

        setEnableRefresh(false)
        setEnableLoadMore(false)
    }


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = CommentAdapter(null)
        recyclerView.adapter = adapter
        emptyView = View.inflate(getContext(), R.layout.layout_goods_detail_comment_empty, null)
        adapter.setEmptyView(emptyView)

        setEnableRefresh(false)
        setEnableLoadMore(false)
    }

}
