/*
 * Binds each order to an OrderItemView and wires that order's button strip back to the screen. The
 * strip receives the row position and the shared listener, so a button press can report which
 * order it belongs to.
 */
package app.order.adapter

import android.view.View
import app.res.ids.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.order.item.OrderButtonView
import com.dorlalio.dolamall.module.order.item.OrderItemView

class OrderCommonAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_recycler_order_common) {

    /**
     * Must be assigned before the first row binds; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OrderButtonView.OrderButtonCallback

    override fun convert(holder: BaseViewHolder, bean: OrderBean) {
        val orderItemView = holder.getView<OrderItemView>(R.id.orderItemView)
        orderItemView.setData(bean)

        // The position is captured at bind time and stored on the button view, so it only changes
        // when the row is bound again.
        val position = holder.layoutPosition
        val callback = listener
        val orderButtonView = orderItemView.findViewById<View>(ViewIds.orderButton) as OrderButtonView
        orderButtonView.apply {
            this.position = position
            this.callback = callback
        }
    }
}
