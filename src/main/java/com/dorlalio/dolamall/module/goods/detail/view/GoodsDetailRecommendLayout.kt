/*
 * Shows recommended goods in a two-column, vertically scrolling staggered grid on a gray
 * background. Each constructor sets up the RecyclerView with its layout manager, an empty
 * RecommendAdapter and one spacing decoration. Callers then supply goods through the public
 * adapter field. RecommendAdapter binds each Goods into the GoodsItemViewForRecommend found in its
 * item layout.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.goods.list.decoration.GoodsGridSpacingDecoration
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.list.item.GoodsItemViewForRecommend
import app.base.BaseListAdapter

class GoodsDetailRecommendLayout : LinearLayout {
    /**
     * Assigned in every constructor, so it can be read as soon as construction finishes.
     */
    lateinit var adapter: RecommendAdapter

    /**
     * The three constructors repeat identical setup, so a change must be made in each. Each adds
     * the spacing decoration exactly once, so spacing does not stack within one instance.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_bg))
        inflate(context, R.layout.layout_goods_detail_recommend, this)

        // 瀑布流布局
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).layoutManager = layoutManager
        // The adapter starts with a null list and shows nothing until callers give it data through
        // the adapter field.
        adapter = RecommendAdapter(null)
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).addItemDecoration(
                GoodsGridSpacingDecoration(context, 6))

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_bg))
        inflate(context, R.layout.layout_goods_detail_recommend, this)

        // 瀑布流布局
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).layoutManager = layoutManager
        adapter = RecommendAdapter(null)
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).addItemDecoration(
                GoodsGridSpacingDecoration(context, 6))

    }

    constructor(context: Context, attributeSet: AttributeSet, int: Int) : super(
            context, attributeSet, int) {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_bg))
        inflate(context, R.layout.layout_goods_detail_recommend, this)

        // 瀑布流布局
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).layoutManager = layoutManager
        adapter = RecommendAdapter(null)
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.goodsDetailRecommendRecyclerView).addItemDecoration(
                GoodsGridSpacingDecoration(context, 6))

    }

    class RecommendAdapter(list: MutableList<Goods>?) : BaseListAdapter<
            Goods>(R.layout.adapter_goods_detail_recommend, list) {

        /**
         * Binds one Goods per row of the grid.
         */
        override fun convert(holder: BaseViewHolder, item: Goods) {
            // getViewOrNull returns null when the item layout lacks that id, and the item is then
            // left unbound without an error.
            holder.getViewOrNull<GoodsItemViewForRecommend>(R.id.goodsDetailRecommendItemView)?.apply {
                bind(item)
            }
        }


    }
}
