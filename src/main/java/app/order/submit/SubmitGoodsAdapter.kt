/*
 * Binds each submitted cart group to the SubmitGoodsView in its row. It passes the row's layout
 * position, the item data and the one shared action listener.
 */
package app.order.submit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.SubmitCartBean
import com.dorlalio.dolamall.module.order.item.SubmitGoodsView

class SubmitGoodsAdapter : BaseQuickAdapter<SubmitCartBean, BaseViewHolder>(R.layout.item_submit_recycler) {

    /**
     * Must be assigned before the first bind, because convert reads it and an unset lateinit
     * throws.
     */
    lateinit var goodsListener: SubmitGoodsView.GoodsActionListener

    override fun convert(holder: BaseViewHolder, item: SubmitCartBean) {
        val submitGoodsView = holder.getView<SubmitGoodsView>(R.id.submitGoods)
        submitGoodsView.setShopSelectMap(holder.layoutPosition)
        submitGoodsView.bindData(item, true)
        submitGoodsView.setGoodsListener(goodsListener)
    }

}
