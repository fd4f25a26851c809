/*
 * Makes the privacy policy phrase clickable, forwarding taps to the dialog listener's
 * onPrivacyClick, and removes the default link underline.
 */
package app.common.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class PrivacyLinkSpan(private val dialog: PrivacyDialog) : ClickableSpan() {
    override fun onClick(widget: View) {

        PrivacyDialog.getClickListener(dialog).onPrivacyClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
