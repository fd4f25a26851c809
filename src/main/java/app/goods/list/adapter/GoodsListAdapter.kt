/*
 * Goods list adapter with two row layouts, where the viewType field picks one layout for all rows
 * at once instead of per item. getDefItemViewType returns viewType to select the layout, and
 * convert binds the row through the matching item view class. showBuyNum is applied only to type-1
 * rows.
 */
package app.goods.list.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.list.item.GoodsItemView1
import com.dorlalio.dolamall.module.goods.list.item.GoodsItemView2
import app.base.BaseMultiItemAdapter

/**
 * 多种商品列表
 */
class GoodsListAdapter(data: MutableList<Goods>?) : BaseMultiItemAdapter<Goods>(data) {
    var viewType = 1
    var showBuyNum = true

    init {
        addItemType(1, R.layout.adapter_goods_list_item1)
        addItemType(2, R.layout.adapter_goods_list_item2)
    }

    override fun convert(holder: BaseViewHolder, item: Goods) {
        if (viewType == 1) {
            (holder.itemView as? GoodsItemView1)?.run {
                showBuyNum = this@GoodsListAdapter.showBuyNum
                bind(item)
            }
        } else {
            (holder.itemView as? GoodsItemView2)?.bind(item)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return viewType
    }

}
