/*
 * Binds shop goods rows using two item layouts. Placeholder entries show only a header text, and
 * real goods are bound by their item view.
 */
package app.shop.detail.tab

import android.widget.TextView
import app.base.BaseMultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.list.item.GoodsItemViewForShopDetail

class ShopDetailGoodsAdapter(data: MutableList<Goods>?) : BaseMultiItemAdapter<Goods>(data) {

    init {
        addItemType(0, R.layout.adapter_shop_detail_goods_item1)
        addItemType(1, R.layout.adapter_shop_detail_goods_item2)
    }

    override fun convert(holder: BaseViewHolder, item: Goods) {
        // Ids -1 to -3 put just their name into the header view, if the layout has one; other rows
        // are bound only when the item view is a GoodsItemViewForShopDetail.
        when (item.goods_id) {
            // 以下不为真实商品
            "-1", "-2", "-3" -> {
                holder.itemView.findViewById<TextView?>(R.id.shopDetailGoodsItemHeader)?.let {
                    it.text = item.getGoodsName()
                }
            }

            else -> {
                with(holder.itemView as? GoodsItemViewForShopDetail) {
                    this?.bind(item)
                }
            }
        }
    }
}
