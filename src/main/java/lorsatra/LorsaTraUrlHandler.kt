/*
 * Turns URLs reached in a payment web view into payment results: the first matching URL fragment
 * posts a PayResultEvent with the token and channel "LORSATRA", finishes the activity and returns
 * true. A null or unmatched URL returns false.
 */
package lorsatra

import android.app.Activity
import urlhandler.UrlHandler
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.module.webview.lorsatra.LorsaTraWebViewActivity
import app.util.ViewUtils

/**
 * Open so MivaRoUrlHandler can try its own return URL first and then defer here.
 */
open class LorsaTraUrlHandler : UrlHandler {

    override fun handleUrl(activity: Activity, url: String?): Boolean {
        if (url != null) {
            // The token is the "value" extra only when the host is a LorsaTraWebViewActivity;
            // otherwise, or without the extra, it is empty.
            val token = (activity as? LorsaTraWebViewActivity)?.intent?.getStringExtra("value") ?: ""
            if (url.contains("/member/my-order")) {
                PayResultEvent.post(PayResult.create(token, "LORSATRA"), PayResultEvent.PAY_RESULT_CANCEL, "")
                activity.finish()
                return true
            }
            // Order matters: a URL containing both "/checkout/cashier" and "/payment-complete"
            // posts -1 here, not 0.
            if (url.contains("/checkout/cashier")) {
                PayResultEvent.post(
                    PayResult.create(
                        token,
                        "LORSATRA"
                    ), -1, ViewUtils.getString(R.string.pay_cancel)
                )
                activity.finish()
                return true
            }
            if (url.contains("errorPage.html")) {
                PayResultEvent.post(
                    PayResult.create(
                        token,
                        "LORSATRA"
                    ), -2, ViewUtils.getString(R.string.pay_error)
                )
                activity.finish()
                return true
            }
            if (url.contains("/payment-complete")) {
                PayResultEvent.post(
                    PayResult.create(
                        token,
                        "LORSATRA"
                    ), 0, ViewUtils.getString(R.string.pay_success)
                )
                activity.finish()
                return true
            }
        }
        return false
    }
}
