/*
 * Maps the server's PayBean to an Alipay SDK result by paying with its alipayStr from the
 * presenter's host activity, then emits that one result.
 */
package app.pay

import com.alipay.sdk.app.PayTask
import com.dorlalio.dolamall.bean.pay.AliPayPayResult
import com.dorlalio.dolamall.bean.pay.PayBean
import com.dorlalio.dolamall.module.pay.base.BasePayPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class AlipayPayFunction(private val presenter: BasePayPresenter)
  : Function<PayBean, Observable<AliPayPayResult>> {

  override fun apply(payBean: PayBean): Observable<AliPayPayResult> {
    val aliPayTask = PayTask(presenter.view.hostActivity)
    // payV2 runs synchronously inside apply, so the chain's scheduler decides which thread blocks
    // on it.
    val pay = aliPayTask.payV2(payBean.alipayStr, true)
    val result = AliPayPayResult(pay)
    return Observable.just(result)
  }

}
