/*
 * Shows a filterable, paged list of goods comments under a row of tabs. Construction builds the
 * tabs from the ordered tabs map through refreshTabs and hooks the list's load-more to
 * loadComments. A tab click goes through selectTab, which sets selectedTab or hasImageFilter and
 * reloads from page 1. loadComments reaches the GoodsDetailPresenter of the hosting
 * GoodsDetailActivity, requests the next page, and replaces or appends the list on success.
 * currentPage, selectedTab and hasImageFilter are the shared state read by each request.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ids.ViewIds
import app.goods.detail.GoodsDetailBasePresenter
import app.http.HttpObserver
import com.dorlalio.baselibrary.base.BaseActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.comment.CommentNumBean
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import com.dorlalio.dolamall.module.goods.view.GoodsCommentListView
import common.util.AppUtils
import app.util.ViewUtils

/**
 * desc:商品详情评论页更多
 */
class GoodsDetailCommentMoreLayout : LinearLayout {

    private var viewCache: HashMap<Int, View?>? = null
    //评论标签 key:筛选类型 value:标签标题
    var tabs = LinkedHashMap<String?, String>()
    //当前选中的标签
    var selectedTab: String? = null
    //拥有图片的过滤
    var hasImageFilter: Boolean? = null
    //评论列表当前页码
    var currentPage: Int = -1

    companion object {
        //初始页码
        private const val INITIAL_PAGE = 0
        /**
         * Highlights the tab whose tag equals title, then resets paging and filters. Choosing the
         * pictures tab clears selectedTab and sets hasImageFilter to true, so the request filters
         * by images rather than by a type key. The reload passes refresh=true, so page 1 is
         * requested and the list is replaced.
         */
        fun selectTab(layout: GoodsDetailCommentMoreLayout, key: String?, title: String?) {
            val childCount = (layout.getCachedView(ViewIds.goodsDetailCommentMoreTabs) as LinearLayout).childCount
            for (index in 0 until childCount) {
                val childView = (layout.getCachedView(ViewIds.goodsDetailCommentMoreTabs) as LinearLayout).getChildAt(index)
                childView.isSelected = title == childView.tag.toString()
            }
            //重置页码
            layout.currentPage = 1
            //当前标签筛选
            layout.selectedTab = key
            // Cleared for every tab so an earlier pictures choice doesn't carry over into a type
            // filter.
            layout.hasImageFilter = null
            //"图片"标签
            if (title == ViewUtils.getString(R.string.comment_tab_pictures_available)) {
                layout.selectedTab = null
                layout.hasImageFilter = true
            }
            layout.loadComments(true, true)
        }
    }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.layout_goods_detail_comment_more, this)
        //列表空布局
        val emptyView = (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).emptyView
        // The empty view is stretched to fill the list and pushed down by 100dp, with its other
        // paddings kept.
        val emptyLp = emptyView.layoutParams
        emptyLp.height = ViewGroup.LayoutParams.MATCH_PARENT
        emptyView.setPadding(emptyView.paddingLeft, AppUtils.dp2px(100f), emptyView.paddingRight, emptyView.paddingBottom)
        emptyView.layoutParams = emptyLp
        (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).setEnableLoadMore(true)
        (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).setOnLoadMoreListener({ refreshLayout ->
            loadComments(false, false)
        })

        //评论标签
        // Insertion order sets the on-screen order: all, good, neutral, bad, pictures.
        tabs[null] = ViewUtils.getString(R.string.all)
        tabs["good"] = ViewUtils.getString(R.string.comment_tab_good)
        tabs["neutral"] = ViewUtils.getString(R.string.comment_tab_moderate)
        tabs["bad"] = ViewUtils.getString(R.string.comment_tab_negative)
        tabs["have_image"] = ViewUtils.getString(R.string.comment_tab_pictures_available)
        // Builds the tabs without counts, so each shows only its title; no comments are requested
        // during construction.
        refreshTabs(null)
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, i: Int): super(context, attributeSet, i)

    /**
     * 刷新标签
     */
    fun refreshTabs(cn: CommentNumBean?) {
        (getCachedView(ViewIds.goodsDetailCommentMoreTabs) as LinearLayout).removeAllViews()
        // Every tab is rebuilt from scratch in the map's insertion order; cn supplies the counts
        // and may be null.
        for ((key, title) in tabs) {
            val itemView = inflate(context, R.layout.layout_goods_detail_comment_tab_item, null)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only the first tab, whose key is null, gets a 16dp left margin; the others get 8dp.
            lp.leftMargin = AppUtils.dp2px(if (key.isNullOrEmpty()) 16f else 8f)
            itemView.isSelected = key == selectedTab
            // The title stored in the tag is what selectTab compares against to decide which tab
            // is highlighted.
            itemView.tag = title
            // The count is chosen by matching the title against the string resources and is
            // appended with no separator, so a good tab with good_count 12 reads as its title
            // followed by 12; with cn null only the title shows.
            val num = when(title) {
                ViewUtils.getString(R.string.all) -> cn?.all_count?.toString() ?: ""
                ViewUtils.getString(R.string.comment_tab_good) -> cn?.good_count?.toString() ?: ""
                ViewUtils.getString(R.string.comment_tab_moderate) -> cn?.neutral_count?.toString() ?: ""
                ViewUtils.getString(R.string.comment_tab_negative) -> cn?.bad_count?.toString() ?: ""
                ViewUtils.getString(R.string.comment_tab_pictures_available) -> cn?.image_count?.toString() ?: ""
                else -> ""
            }
            (itemView as? TextView)?.text = "$title$num"
            itemView.setOnClickListener { view: View? -> selectTab(this, key, title) }
            (getCachedView(ViewIds.goodsDetailCommentMoreTabs) as LinearLayout).addView(itemView, lp)
        }
    }

    /** 加载评论 */
    fun loadComments(refresh: Boolean, showToast: Boolean) {
        //加载更多,则页码增加
        val nextPage = if (currentPage != -1 && !refresh) currentPage + 1 else INITIAL_PAGE + 1
        // nextPage is INITIAL_PAGE + 1 = 1 while currentPage is -1 or refresh is true; loading
        // more after page 3 gives 4.
        var p: GoodsDetailBasePresenter? = null
        // The presenter is reached through the hosting activity; unless it is a
        // GoodsDetailActivity whose presenter is a GoodsDetailPresenter, no request is made.
        val act = AppUtils.getActivityByContext(context)
        val goodsAct = if (act is GoodsDetailActivity) (act as BaseActivity<*>) else null
        if (goodsAct != null) p = (goodsAct as BaseActivity<*>).getPresenter() as GoodsDetailBasePresenter?
        val presenter = p as? GoodsDetailPresenter
        if (presenter != null) {
            presenter.loadGoodsComments(
                    nextPage,
                    true,
                    selectedTab, //当前标签筛选
                    hasImageFilter //拥有图片筛选
            ).subscribe(object : HttpObserver<Any>(true, showToast, presenter.view) {

                // currentPage is left as it was, so a retry asks for the same page; both the
                // refresh and load-more indicators are stopped.
                override fun onFailure(code: Int, msg: String?) {
                    (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).finishRefresh()
                    (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).finishLoadMore()
                }

                override fun onSuccess(data: Any?) {
                    // This cast is unchecked. A null list is still passed to setList on
                    // refresh.
                    val dataList = data as List<CommentBean>?
                    if (refresh) {
                        (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).adapter.setList(dataList)
                        // A refresh always moves currentPage to nextPage, which is 1, even for an
                        // empty result.
                        currentPage = nextPage
                    } else if (!dataList.isNullOrEmpty()) {
                        (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).adapter.addData(dataList)
                        // A load-more advances currentPage only when rows came back, so an empty
                        // page is asked for again next time.
                        currentPage = nextPage
                    }
                    (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).finishRefresh()
                    (getCachedView(ViewIds.goodsDetailCommentMoreList) as GoodsCommentListView).finishLoadMore()
                }
            })
        }
    }

    /**==================================== 内部私有方法 ===========================================*/

    private fun getCachedView(resId: Int): View? {
        // Views are looked up by id once and kept; a null result is stored but searched again on
        // the next call.
        if (viewCache == null) viewCache = HashMap()
        var itemView: View? = viewCache!![resId]
        if (itemView == null) {
            itemView = findViewById(resId)
            viewCache!![resId] = itemView
        }
        return itemView
    }
}
