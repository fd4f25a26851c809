/*
 * Fills each row of the after-sale row layout with an order SKU, handing it to the row's
 * OrderGoodsItemView for binding.
 */
package app.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.order.item.OrderGoodsItemView

class AfterSaleGoodsAdapter : BaseQuickAdapter<OrderBean.SkuListBean,
        BaseViewHolder>(R.layout.item_after_detail_recycler) {

    override fun convert(holder: BaseViewHolder, bean: OrderBean.SkuListBean) {
        val orderGoodsItem = holder.getView<OrderGoodsItemView>(R.id.orderGoodsItem)
        // An empty label is passed here, whereas OrderGoodsAdapter passes its settable label.
        orderGoodsItem.bind(bean, "")
    }

}
