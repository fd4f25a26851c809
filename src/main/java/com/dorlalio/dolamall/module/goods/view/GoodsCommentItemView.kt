/*
 * Shows one goods comment with its pictures in a three-column grid spaced 4dp apart; tapping a
 * picture passes the adapter and holder to CommentImageClickListener. Each of the three
 * constructors repeats the same setup, so a change must be made in all of them.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import app.base.BaseListAdapter
import app.goods.comment.CommentImageClickListener
import com.dorlalio.dolamall.ext.loadImage
import common.util.AppUtils

//自定义控件常用构造方法
class GoodsCommentItemView : ConstraintLayout {
    //评论图片适配器
    lateinit var imageAdapter: CommentImageAdapter

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.layout_goods_comment_item, this)

        // The decoration added below is built with the same span count of 3 as this grid. The
        // adapter starts with no data and is stored in imageAdapter, which is assigned in every
        // constructor, so it is set once construction finishes.
        findViewById<RecyclerView>(R.id.goodsCommentItemImages).apply {
            layoutManager = GridLayoutManager(getContext(), 3)
        }.adapter = CommentImageAdapter(null).also { imageAdapter = it }
        // Passes includeEdge = false; GoodsCommentItemDecoration then replaces whatever top offset
        // the base computes with 4dp.
        findViewById<RecyclerView>(R.id.goodsCommentItemImages).addItemDecoration(
                GoodsCommentItemDecoration(spanCount = 3, spacing = AppUtils.dp2px(4f), includeEdge = false))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.layout_goods_comment_item, this)

        findViewById<RecyclerView>(R.id.goodsCommentItemImages).apply {
            layoutManager = GridLayoutManager(getContext(), 3)
        }.adapter = CommentImageAdapter(null).also { imageAdapter = it }
        findViewById<RecyclerView>(R.id.goodsCommentItemImages).addItemDecoration(
                GoodsCommentItemDecoration(spanCount = 3, spacing = AppUtils.dp2px(4f), includeEdge = false))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        View.inflate(getContext(), R.layout.layout_goods_comment_item, this)
        findViewById<RecyclerView>(R.id.goodsCommentItemImages).apply {
            layoutManager = GridLayoutManager(getContext(), 3)
        }.adapter = CommentImageAdapter(null).also { imageAdapter = it }
        findViewById<RecyclerView>(R.id.goodsCommentItemImages).addItemDecoration(
                GoodsCommentItemDecoration(spanCount = 3, spacing = AppUtils.dp2px(4f), includeEdge = false))
    }

    /**
     * Adapter of image strings; a given list is copied with toMutableList, and a null list is
     * passed on as null to BaseListAdapter.
     */
    class CommentImageAdapter(list: List<String>?) : BaseListAdapter<String>(R.layout.adapter_goods_detail_comment_item_image, list?.toMutableList()) {
        /**
         * Runs on each bind: it loads the string into the ImageView and attaches a new
         * CommentImageClickListener for this adapter and holder, replacing the listener from any
         * earlier bind of the recycled view.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<ImageView>(R.id.goodsDetailCommentItemImage).apply {
                loadImage(item)

                setOnClickListener(CommentImageClickListener(this@CommentImageAdapter, helper))
            }
        }

    }

}
