/*
 * Binds collected goods into list rows, each row handing its display to a
 * GoodsItemViewForCollection.
 */
package collect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.list.item.GoodsItemViewForCollection

class CollectGoodsAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_collect_goods_recycler) {


    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are typed Any, so any item that is not a Goods throws ClassCastException here.
        val product = item as Goods
        // Sets from on the adapter's own Goods object before bind, so the change stays in the list
        // data.
        product.from = 3
        helper.getView<GoodsItemViewForCollection>(R.id.goodsItem).bind(product)
    }
}
