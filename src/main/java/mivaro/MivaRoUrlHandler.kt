/*
 * Adds a return-URL check in front of the LorsaTra handling: a "/payment-complete" URL carrying a
 * success query parameter posts a result tagged "WING" and closes the activity, while every other
 * URL, or an exception while handling it, falls through to LorsaTraUrlHandler.
 */
package mivaro

import android.app.Activity
import lorsatra.LorsaTraUrlHandler
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.module.webview.lorsatra.LorsaTraWebViewActivity
import app.util.ViewUtils

class MivaRoUrlHandler : LorsaTraUrlHandler() {

    override fun handleUrl(activity: Activity, url: String?): Boolean {
        if (url != null && url.contains("/payment-complete")) {
            // Read the query parameters of the return URL
            val paramMap = HashMap<String, String?>()
            // With no "?" indexOf gives -1, so the whole URL is parsed as the query.
            val query = url.substring(url.indexOf("?") + 1)
            val array = query.split("&")
            for (param in array) {
                val s = param.split("=")
                if (s.isNotEmpty()) {
                    // For example "a=1&b" gives a mapped to "1" and b mapped to null; a value
                    // containing "=" keeps only the text before its second "=".
                    paramMap[s[0]] = if (s.size > 1) s[1] else null
                }
            }
            if (paramMap.containsKey("success")) {
                try {
                    // parseBoolean is true only for "true" in any letter case; any other value or
                    // null posts -1 with an empty message.
                    val success = java.lang.Boolean.parseBoolean(paramMap["success"])
                    val token = (activity as? LorsaTraWebViewActivity)?.intent?.getStringExtra("value") ?: ""
                    if (success) {
                        PayResultEvent.post(
                            PayResult.create(token, "WING"),
                            0,
                            ViewUtils.getString(R.string.pay_success)
                        )
                    } else {
                        PayResultEvent.post(
                            PayResult.create(token, "WING"),
                            -1,
                            ""
                        )
                    }
                    activity.finish()
                    return true
                } catch (e: Exception) {
                }
            }
        }
        return super.handleUrl(activity, url)
    }
}
