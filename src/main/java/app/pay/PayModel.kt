/*
 * Declares the server calls a payment screen needs: checkout methods, the cashier order, payment
 * channels for an amount, a payment request and a pay token.
 */
package app.pay

import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.pay.PayBean
import com.dorlalio.dolamall.bean.pay.PayChannel
import com.dorlalio.dolamall.bean.pay.PayMethod
import app.mvp.Model
import io.reactivex.rxjava3.core.Observable

interface PayModel : Model {

  fun createPayToken(tradeType: String,
      sn: String, payChannel: PayChannel): Observable<String>

  fun getPayMethod(shippingType: String, totalAmount: Double): Observable<PayMethod>

  fun getOrder(sn: String?, tradeType: String?): Observable<OrderBean>

  /**
   * Emits a PayBean holding the channel-specific data used to start that channel's payment.
   */
  fun createPayment(tradeType: String, sn: String, payChannel: PayChannel): Observable<PayBean>

  fun getPayChannels(amount: Double): Observable<List<PayChannel>>

}
