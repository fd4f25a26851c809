/*
 * Binds each refund goods entry of an after-sale detail to one list row. The whole entry goes to
 * the row's OrderGoodsItemView, which decides what is displayed.
 */
package app.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean
import com.dorlalio.dolamall.module.order.item.OrderGoodsItemView

class AfterSaleDetailAdapter : BaseQuickAdapter<AfterSaleDetailBean.RefundGoods,
        BaseViewHolder>(R.layout.item_after_detail_recycler) {

    override fun convert(holder: BaseViewHolder, goods: AfterSaleDetailBean.RefundGoods) {
        val goodsItemView = holder.getView<OrderGoodsItemView>(R.id.orderGoodsItem)
        goodsItemView.setData(goods)
    }

}
