/*
 * Callbacks the order-list presenter uses to read the order filter and to hand back orders,
 * failures and refresh requests.
 */
package order.list

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.order.OrderBean

interface OrderListView : PresenterView {

    fun getOrderType(): String

    fun onOrderLoaded(success: Boolean, order: OrderBean?)

    fun finishRefresh(position: Int, type: String)

    fun showOrders(success: Boolean, pageNo: Int, list: List<OrderBean>?)
}
