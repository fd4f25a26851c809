/*
 * Declares the order requests the presenter needs; each returns an RxJava Observable that the
 * presenter schedules and binds to a lifecycle.
 */
package order.list

import app.mvp.Model
import com.dorlalio.dolamall.bean.order.OrderBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface OrderListModel : Model {

    fun fetchOrder(orderNo: String): Observable<OrderBean>
    fun cancelOrder(orderNo: String, reason: String): Observable<ResponseBody>
    fun confirmReceipt(orderNo: String): Observable<ResponseBody>
    fun loadOrders(status: String, pageNo: Int): Observable<ResponseBody>
}
