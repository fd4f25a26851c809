/*
 * Handles the goods list screen's clicks with one class, choosing the action by the integer type
 * given at construction and casting the owner to GoodsListActivity in every branch. Type 0 toggles
 * grid and normal layout and keeps the scroll place, types 1 to 4 request page 1 from the
 * presenter with constants 0 to 3, and type 5 reloads through loadGoods.
 */
package com.dorlalio.dolamall.module.goods.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.goods.list.mvp.GoodsListPresenter as IGoodsListPresenter
import kotlinx.android.synthetic.main.activity_goods_list.*

class ClickListener(private val type: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any type outside 0 to 5 throws NullPointerException on click.
        when (type) {
            0 -> {
                /** 改变商品列表样式 标准列表、小图列表切换 */
                var lineIndex: Int
                if ((owner as GoodsListActivity).goodsListRvContent.layoutManager is StaggeredGridLayoutManager) {
                    val staggeredGridLayoutManager = owner.goodsListRvContent.layoutManager as StaggeredGridLayoutManager
                    // There is one slot per span because the staggered manager reports a position
                    // for each column. Only column 0 is kept, so with two spans reporting [4, 5]
                    // the scroll target is 4.
                    val firstVisibleItemPositions = IntArray(staggeredGridLayoutManager.spanCount)
                    staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions)
                    lineIndex = firstVisibleItemPositions[0]
                    owner.setLayoutType(GoodsListActivity.RECYCLER_VIEW_NORMAL)
                    owner.goodsListLayout.isSelected = false
                } else {
                    owner.goodsListLayout.isSelected = true
                    val linearLayoutManager = owner.goodsListRvContent.layoutManager as LinearLayoutManager
                    lineIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    owner.setLayoutType(GoodsListActivity.RECYCLER_VIEW_GRID)
                }
                // This runs after setLayoutType has installed the new layout manager, so the
                // captured position is applied to the new layout.
                owner.goodsListRvContent.scrollToPosition(lineIndex)
            }
            // Unlike types 2 to 4, the default order is requested only when the presenter's page
            // size is non-zero.
            1 -> if (((owner as GoodsListActivity).getPresenter() as IGoodsListPresenter).getPageSize() != 0) {
                (owner.getPresenter() as IGoodsListPresenter).requestGoods(true, 1, 0, true)
            }
            2 -> {
                ((owner as GoodsListActivity).getPresenter() as IGoodsListPresenter).requestGoods(true, 1, 1, true)
            }
            3 -> {
                ((owner as GoodsListActivity).getPresenter() as IGoodsListPresenter).requestGoods(true, 1, 2, true)
            }
            4 -> {
                ((owner as GoodsListActivity).getPresenter() as IGoodsListPresenter).requestGoods(true, 1, 3, true)
            }
            5 -> {
                /** 重试 */
                (owner as GoodsListActivity).loadGoods(true, 1)
            }
            else -> throw NullPointerException()
        }
    }
}
