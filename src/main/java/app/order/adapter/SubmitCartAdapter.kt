/*
 * Shows each cart group on the submit screen by handing it to a SubmitGoodsView, always with false
 * as the second argument.
 */
package app.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.SubmitCartBean
import com.dorlalio.dolamall.module.order.item.SubmitGoodsView

class SubmitCartAdapter : BaseQuickAdapter<SubmitCartBean, BaseViewHolder>(R.layout.item_submit_recycler) {

    override fun convert(holder: BaseViewHolder, bean: SubmitCartBean) {
        val submitGoods = holder.getView<SubmitGoodsView>(R.id.submitGoods)
        submitGoods.bindData(bean, false)
    }

}
