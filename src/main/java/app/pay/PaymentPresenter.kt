/*
 * Abstract presenter binding PayView and PayModel that declares the payment flow: loading the
 * trade, methods and token, submitting a payment and querying its status.
 */
package app.pay

import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.bean.pay.PayChannel
import app.mvp.BasePresenter

abstract class PaymentPresenter(v: PayView, m: PayModel)
  : BasePresenter<PayView, PayModel>(v, m) {

  abstract fun refresh()

  /**
   * Callers receive the possibly null trade through the callback, not through a return value.
   */
  abstract fun loadTrade(sn: String, consumer: (trade: TradeBean?) -> Unit)

  abstract fun loadPayMethods(sn: String, totalAmount: Double)

  abstract fun loadPayToken(sn: String, consumer: (token: String?) -> Unit)

  abstract fun submitPayment(order: OrderBean?, payChannel: PayChannel?)

  abstract fun queryPayStatus(sn: String, payType: String)

}
