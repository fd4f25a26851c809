package app.order.item.click

import android.view.View
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.order.details.OrderDetailsActivity
import com.dorlalio.dolamall.module.order.item.RelationOrderAdapter

/** 关联订单被点击 */
class RelationOrderClickListener(
    val owner: RelationOrderAdapter, val order: OrderBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks do nothing while parentView does not open order details, and also when the order has no sn.
        if (owner.parentView.openOrderDetail) {
            OrderDetailsActivity.start(owner.context, order.sn ?: return)
        }
    }
}
