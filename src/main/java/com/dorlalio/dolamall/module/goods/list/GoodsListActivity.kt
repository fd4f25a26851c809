/*
 * Shows a paged goods list driven by the presenter made in createPresenter. afterInitView builds
 * the adapter, picks the grid layout and attaches refresh, load-more, layout, sort, retry and
 * search handlers, each of which ends in a presenter request. The presenter answers through
 * showGoodsList, which replaces the adapter data on refresh and appends it otherwise.
 * setLayoutType swaps the layout manager and decoration and hands the layout constant to the
 * adapter as its view type. start opens the screen, putting only the non-null arguments into the
 * intent.
 */
package com.dorlalio.dolamall.module.goods.list

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.mvp.BasePresenter
import app.widget.decoration.DividerItemDecoration
import app.goods.list.mvp.GoodsListView
import app.goods.list.mvp.GoodsListPresenter as IGoodsListPresenter
import app.goods.list.adapter.GoodsListAdapter
import app.goods.list.decoration.GoodsGridSpacingDecoration
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.goods.GoodsListResult
import com.blankj.utilcode.util.KeyboardUtils
import app.util.ViewUtils
import kotlinx.android.synthetic.main.activity_goods_list.*

class GoodsListActivity : DorlaLioActivity<IGoodsListPresenter>(), GoodsListView {
    // This is assigned in afterInitView before setLayoutType is first called, which matters
    // because setLayoutType writes its viewType.
    private lateinit var goodsListItemAdapter: GoodsListAdapter

    override fun createPresenter(): IGoodsListPresenter {
        return GoodsListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_list
    }

    override fun initListener() {
        goodsListRefresh.finishLoadMore()
        goodsListRefresh.finishRefresh()
    }

    override fun showMessage(message: String?) {
        var view = goodsListNewUserFreeTips
        // The tips view is visible only for a non-null, non-empty message, though its text is set
        // in every case.
        val visible = message?.isNotEmpty() == true
        ViewUtils.setVisible(view, visible)
        view.text = message
    }

    override fun afterInitView() {
        goodsListItemAdapter = GoodsListAdapter(null)
        goodsListRefresh.setOnRefreshListener {
            loadGoods(false, 1)
        }
        goodsListRefresh.setOnLoadMoreListener {
            // Load more asks for the page after the presenter's current page number, so after page
            // 3 it requests 4. Both pull handlers pass false for isLoadData.
            val page = (getPresenter() as IGoodsListPresenter).getPageNumber() + 1
            loadGoods(false, page)
        }
        // 列表样式
        setLayoutType(RECYCLER_VIEW_GRID)
        goodsListLayout.setOnClickListener(ClickListener(0, this))
        // 列表适配器
        goodsListRvContent.adapter = goodsListItemAdapter
        // 默认排序
        goodsListSectionDefault.setOnClickListener(ClickListener(1, this))
        // 销量排序
        goodsListSectionSaleNum.setOnClickListener(ClickListener(2, this))
        // 价格排序
        goodsListSectionPrice.setOnClickListener(ClickListener(3, this))
        // 好评排序
        goodsListSectionGoodRate.setOnClickListener(ClickListener(4, this))
        // 无数据加载 点击重试
        multipleStatusView.setOnRetryClickListener(ClickListener(5, this))
        // 搜索
        goodsListSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val keyword: String = goodsListSearch.text.toString()
                        if (keyword.isNotEmpty()) {
                            KeyboardUtils.hideSoftInput(goodsListSearch)
                            (getPresenter() as IGoodsListPresenter).setFilterKey(keyword)
                            loadGoods(true, 1)
                        }
                        // The search action is consumed even for an empty keyword, which then does
                        // nothing, while other actions return false for default handling.
                        return true
                    }
                }
                return false
            }
        })

        // 是否有搜索关键字
        var sortKey: String? = (getPresenter() as IGoodsListPresenter).getSortKey()
        if (sortKey?.isNotEmpty() == true) {
            goodsListSearch.setText(sortKey)
            goodsListSearch.setSelection(sortKey.length)
        }

        val title = intent.getStringExtra("title")
        showMessage(title)
        // Without a title, a full-discount activity loads its info by the activity id
        if (title.isNullOrEmpty() && "full_discount_activity_id" == (getPresenter() as IGoodsListPresenter).getFilterKey()) {
            val value = (getPresenter() as IGoodsListPresenter).getKeyword()
            if (value != null) {
                (getPresenter() as IGoodsListPresenter).setSortKey(value)
            }
        }
    }

    override fun initData() {
        loadGoods(true, 1)
    }

    override fun showGoodsList(isLoadData: Boolean, isRefresh: Boolean, goodsList: GoodsListResult?, message: Any?) {
        // Results for requests made with isLoadData false leave the adapter untouched.
        if (!isLoadData) {
            return
        }
        // Load more is turned back on for each handled result and turned off again only by an
        // empty or null refresh, so an empty later page keeps it on.
        goodsListRefresh.setEnableLoadMore(true)
        val list = goodsList?.data
        // A refresh replaces the adapter data; a null or empty result also switches
        // multipleStatusView to its empty state.
        if (isRefresh) {
            goodsListItemAdapter.setNewInstance(list)
            if (null == list || list.isEmpty()) {
                goodsListRefresh.setEnableLoadMore(false)
                multipleStatusView.showEmpty()
            }
        } else {
            if (null != list) {
                // A null page is skipped, and an empty one adds nothing.
                goodsListItemAdapter.addData(list)
            }
        }
    }

    // This passes the presenter's page size as the third argument and false as the fourth, whereas
    // the sort sections pass constants 0 to 3 and true.
    fun loadGoods(isLoadData: Boolean, page: Int) {
        (getPresenter() as IGoodsListPresenter).requestGoods(isLoadData, page, (getPresenter() as IGoodsListPresenter).getPageSize(), false)
    }

    fun setLayoutType(layout: Int) {
        // 清空已设置的ItemDecoration
        if (goodsListRvContent.itemDecorationCount > 0) {
            var i = goodsListRvContent.itemDecorationCount - 1
            while (i <= 0) {
                goodsListRvContent.removeItemDecorationAt(i)
                i++
            }
        }
        if (layout == RECYCLER_VIEW_GRID) {
            // Grid mode is a two-column vertical staggered grid, and any layout value other than
            // RECYCLER_VIEW_GRID falls to the linear list below.
            goodsListRvContent.setLayoutManager(
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            goodsListRvContent.addItemDecoration(GoodsGridSpacingDecoration(this, 6))
        } else {
            goodsListRvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val dividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL, false)
            // The divider drawable is applied only when the resource resolves; otherwise the
            // decoration is added without setDivider.
            getDrawable(R.drawable.category_item_space)?.let {
                dividerItemDecoration.setDivider(it)
            }
            goodsListRvContent.addItemDecoration(dividerItemDecoration)
        }
        // Every item is rebound after the view type changes, since notifyDataSetChanged gives no
        // finer hint.
        goodsListItemAdapter.viewType = layout
        goodsListItemAdapter.notifyDataSetChanged()
    }

    companion object {
        const val RECYCLER_VIEW_NORMAL = 1
        const val RECYCLER_VIEW_GRID = 2

        /**
         * Each extra is put only when its argument is non-null, so an omitted title makes
         * getStringExtra("title") return null in afterInitView. The category goes in as an Int
         * extra.
         */
        fun start(context: Context, keyword: String?, category: Int? = null, name: String? = null, value: String? = null, title: String? = null) {
            val intent = Intent(context, GoodsListActivity::class.java)
            keyword?.let {
                intent.putExtra("keyword", keyword)
            }
            category?.let {
                intent.putExtra("category", it)
            }
            name?.let {
                intent.putExtra("name", name)
            }
            value?.let {
                intent.putExtra("value", value)
            }
            title?.let {
                intent.putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }
}
