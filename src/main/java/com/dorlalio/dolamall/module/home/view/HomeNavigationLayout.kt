/*
 * Shows a home-page navigation grid. The layout inflates a RecyclerView with five columns and
 * feeds it from the public adapter, which callers fill with items. All three constructors run the
 * same setup, so the view behaves the same whether it is built in code or from XML. When an item
 * is tapped, its url goes to ItemClickListener, which matches it against fixed substrings and
 * starts either the goods list screen or the goods detail screen.
 */
package com.dorlalio.dolamall.module.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.SpacingItemDecoration as BaseSpacingItemDecoration
import app.home.adapter.NavigationAdapter
import app.res.ids.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeNavigation
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import common.util.AppUtils

class HomeNavigationLayout : FrameLayout {

    /**
     * Created with no data. The RecyclerView and the click listener share this one instance, so
     * data set on it from outside shows up in the grid.
     */
    val adapter = NavigationAdapter(null)

    constructor(context: Context) : super(context) {
        val horizontalPadding = AppUtils.dp2px(16f)
        // Only left and right are set to 16dp. Top and bottom keep the padding the view already
        // has.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        View.inflate(context, R.layout.layout_home_navigation, this)
        // The five columns here must match the span count given to the decoration below, or the
        // per-column spacing comes out wrong.
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).layoutManager = GridLayoutManager(context, 5)
        val padding = resources.getDimensionPixelOffset(R.dimen.dp_10)
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).addItemDecoration(SpacingItemDecoration(5, padding, false))
        // The listener holds this layout so it can reach its context when it starts an activity.
        adapter.setOnItemClickListener(ItemClickListener(this))
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).adapter = adapter
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val horizontalPadding = AppUtils.dp2px(16f)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        View.inflate(context, R.layout.layout_home_navigation, this)
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).layoutManager = GridLayoutManager(context, 5)
        val padding = resources.getDimensionPixelOffset(R.dimen.dp_10)
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).addItemDecoration(SpacingItemDecoration(5, padding, false))
        adapter.setOnItemClickListener(ItemClickListener(this))
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).adapter = adapter
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val horizontalPadding = AppUtils.dp2px(16f)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        View.inflate(context, R.layout.layout_home_navigation, this)
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).layoutManager = GridLayoutManager(context, 5)
        val padding = resources.getDimensionPixelOffset(R.dimen.dp_10)
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).addItemDecoration(SpacingItemDecoration(5, padding, false))
        adapter.setOnItemClickListener(ItemClickListener(this))
        findViewById<RecyclerView>(ViewIds.homeNavigationRvView).adapter = adapter
    }

    /** 点击事件 */
    class ItemClickListener(private val layout: HomeNavigationLayout) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Items that are not HomeNavigation, or that have a null url, fall through and do
            // nothing.
            val item = adapter.data[position]
            val item1 = if (item is HomeNavigation) item else null
            item1?.url?.apply {
                // The first matching branch wins, and a url that matches none of them is ignored.
                when {
                    contains("goods?category=") -> {
                        // For example, "goods?category=12" splits into ["goods?category", "12"],
                        // which gives category 12. For "goods?category=3&x=1" only "3&x" is taken,
                        // so toIntOrNull returns null.
                        val categoryStr = this.split("=")[1]
                        GoodsListActivity.start(layout.context, keyword = null, category = categoryStr.toIntOrNull())
                    }
                    contains("goods?keyword=") -> {
                        // The keyword is taken the same way, so "goods?keyword=shoe" gives "shoe".
                        // Any text after a second "=" is dropped.
                        val keyword = this.split("=")[1]
                        GoodsListActivity.start(layout.context, keyword = keyword)
                    }
                    contains("goods/") -> {
                        // For example, "goods/ABC" splits into ["", "ABC"], which gives the code
                        // "ABC".
                        val goodsCode = this.split("goods/")[1]
                        GoodsDetailActivity.start(layout.context, goodsCode)
                    }
                }
            }
        }
    }

    /** 顶部间距 */
    class SpacingItemDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean) : BaseSpacingItemDecoration(spanCount, spacing, includeEdge) {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The superclass works out the column spacing first. Only the top offset is then
            // replaced, and it is set to 16dp for every item, including the first row.
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = AppUtils.dp2px(16f)
        }
    }
}
