/*
 * Turns an Alipay SDK result into a payment result event for the presenter's order: 0 for success,
 * -1 for cancel and -2 for everything else.
 */
package app.pay

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.AliPayPayResult
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.module.pay.base.BasePayPresenter
import app.error.NoopConsumer
import app.util.ViewUtils

internal class AlipayResultConsumer(private val presenter: BasePayPresenter)
  : NoopConsumer<Any>() {

  /**
   * The else branch shows the result's memo, or pay_error when the result or its memo is null.
   */
  override fun accept(t: Any) {
    // A null value falls through to the else branch, while a non-null value of another type throws
    // ClassCastException here.
    val pay = t as AliPayPayResult?

    when (pay?.resultStatus) {
      "8000", "9000" -> PayResultEvent.post(
          PayResult.create(presenter.orderSn, "ALI_PAY"), 0, ViewUtils.getString(
          R.string.pay_success))
      "6001" -> PayResultEvent.post(
          PayResult.create(presenter.orderSn, "ALI_PAY"), -1, ViewUtils.getString(
          R.string.pay_cancel))
      else -> PayResultEvent.post(
          PayResult.create(presenter.orderSn, "ALI_PAY"), -2,
          pay?.memo ?: ViewUtils.getString(R.string.pay_error))
    }
  }

}
