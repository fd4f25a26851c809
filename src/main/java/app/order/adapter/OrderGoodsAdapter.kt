/*
 * Binds each order SKU to an OrderGoodsItemView, passing along one label shared by all rows.
 */
package app.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.order.item.OrderGoodsItemView

class OrderGoodsAdapter : BaseQuickAdapter<OrderBean.SkuListBean, BaseViewHolder>(R.layout.item_order_goods_recycler) {

    /**
     * Only read during binding, so rows already on screen keep the old value until they rebind.
     * Defaults to empty.
     */
    var label: String = ""

    override fun convert(holder: BaseViewHolder, bean: OrderBean.SkuListBean) {
        val goodsView = holder.getView<OrderGoodsItemView>(R.id.orderGoodsItem)
        goodsView.bind(bean, label)
    }

}
