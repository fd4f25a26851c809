/*
 * Makes the service agreement phrase clickable, forwarding taps to the dialog listener's
 * onServiceClick, and removes the default link underline.
 */
package app.common.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UserAgreementSpan(private val dialog: PrivacyDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        PrivacyDialog.getClickListener(dialog).onServiceClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
