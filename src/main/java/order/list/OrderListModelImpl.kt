/*
 * Implements OrderListModel by forwarding each call to a TradeApi client that ServiceFactory
 * builds anew on every call.
 */
package order.list

import app.http.ServiceFactory
import trade.api.TradeApi
import com.dorlalio.dolamall.bean.order.OrderBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class OrderListModelImpl : OrderListModel {

    override fun fetchOrder(orderNo: String): Observable<OrderBean> {
        return ServiceFactory.create(TradeApi::class.java).getOrder(orderNo)
    }

    override fun cancelOrder(orderNo: String, reason: String): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).cancelOrder(orderNo,reason)
    }

    override fun confirmReceipt(orderNo: String): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).confirmReceipt(orderNo)
    }

    override fun loadOrders(status: String, pageNo: Int): Observable<ResponseBody> {
        // The page size is fixed at 20, and OrderListFragment compares each page's length with the
        // same 20 to decide whether more pages exist.
        return ServiceFactory.create(TradeApi::class.java).getOrders(status, pageNo, 20)
    }
}
