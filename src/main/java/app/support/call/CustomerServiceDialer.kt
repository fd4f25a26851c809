/*
 * Opens the phone dialer prefilled with the customer service number once permission is granted,
 * and does nothing when it is denied.
 */
package app.support.call

import android.content.Intent
import android.net.Uri
import app.listener.ItemsCallback
import com.dorlalio.dolamall.R
import com.blankj.utilcode.util.LogUtils
import common.util.AppUtils

class CustomerServiceDialer : ItemsCallback{

    override fun onGranted() {
        try {
            // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // required; any failure, such as having no dialer app, is only logged.
            AppUtils.getApp().startActivity(
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppUtils.getApp().getString(R.string.customer_service_phone))).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

    }

    override fun onDenied(permissions: List<String>) {
    }


}
