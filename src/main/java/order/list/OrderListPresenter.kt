/*
 * Presenter contract that binds OrderListView to OrderListModel; OrderListPresenterImpl supplies
 * the requests and result handling.
 */
package order.list

import app.mvp.BasePresenter

abstract class  OrderListPresenter(view: OrderListView, model: OrderListModel) :
    BasePresenter<OrderListView, OrderListModel>(view, model) {

    abstract fun loadOrder(orderNo: String)

    abstract fun loadOrders(pageNo: Int)

    abstract fun cancelOrder(position: Int, orderNo: String, reason: String)

    abstract fun confirmReceipt(position: Int, orderNo: String)

}
