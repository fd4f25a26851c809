/*
 * Turns an error in the Alipay chain into a payment result event, so listeners get failures the
 * same way they get SDK results.
 */
package app.pay

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.module.pay.base.BasePayPresenter
import app.error.ErrorConsumer
import app.mvp.PresenterView
import app.util.ViewUtils

internal class AlipayErrorConsumer(private val presenter: BasePayPresenter,
    view: PresenterView, showError: Boolean)
  : ErrorConsumer<Throwable>(view, showError) {

  override fun accept(t: Throwable) {
    // The event is posted after base handling, with -2, the failure code the other result handlers
    // also use.
    super.accept(t)
    PayResultEvent.post(
        PayResult.create(presenter.orderSn, "ALI_PAY"),
        -2,
        ViewUtils.getString(R.string.pay_error))
  }

}
