/*
 * Handles the privacy dialog's agree button: stores the agreement flag, tells the AMap location
 * client consent was given, dismisses the dialog, then notifies its listener.
 */
package app.common.dialog

import android.view.View
import com.amap.api.location.AMapLocationClient
import com.dorlalio.dolamall.utils.EGetSSPUtils

class AgreeClickListener(private val dialog: PrivacyDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EGetSSPUtils.putBoolean2("agree_privacy", true)
        AMapLocationClient.updatePrivacyAgree(v.context.applicationContext, true)
        dialog.dismiss()
        // 同意隐私政策
        PrivacyDialog.getClickListener(dialog).onAgree()
    }
}
