/*
 * Receives the MPAY SDK callback, posts a success (0) or failure (-2) payment result for the
 * presenter's order, then releases the SDK task.
 */
package app.pay

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.module.pay.base.BasePayPresenter
import com.norredor.mpay.bean.MpayResponse
import com.norredor.mpay.sdk.IMpayListener
import com.norredor.mpay.sdk.MpayTask
import app.util.ViewUtils

internal class MpayResponseListener(private val presenter: BasePayPresenter)
    : IMpayListener {

    override fun onMpayResponse(result: MpayResponse) {

        // This is a substring match, so any msgCode containing 0000, such as "10000", counts as
        // success.
        if (result.msgCode.contains("0000")) {
            PayResultEvent.post(
                PayResult.create(presenter.orderSn, "MPAY"), 0, ViewUtils.getString(
                    R.string.pay_success))
        } else {
            PayResultEvent.post(
                PayResult.create(presenter.orderSn, "MPAY"), -2, ViewUtils.getString(
                    R.string.pay_error))
        }

        // Release runs after either branch, so the task instance is freed whatever the outcome.
        MpayTask.getInstance(presenter.view.hostActivity).release()
    }

}
