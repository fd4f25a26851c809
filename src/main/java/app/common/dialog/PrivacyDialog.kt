/*
 * Builds the privacy consent dialog on top of ConfirmDialog: init assembles a message in which the
 * service agreement and privacy policy phrases are colored and clickable, and sets the cancel and
 * agree buttons. Span taps and the agree button all reach the host through clickListener, read via
 * getClickListener, so clickListener must be assigned before any of them is clicked or the
 * lateinit access throws. Cancel exits the app, and touching outside never dismisses.
 */
package app.common.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import app.util.ViewUtils

class PrivacyDialog(
    context: Context
) :
    ConfirmDialog(context) {
    override fun canCancelOnTouchOutside(): Boolean {
        return false
    }

    interface PrivacyActionListener {
        fun onPrivacyClick()
        fun onServiceClick()
        fun onAgree()
    }

    lateinit var clickListener: PrivacyActionListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Left-aligns the long message after super.onCreate has filled it in.
        var tv = findViewById<TextView>(ViewIds.commonConfirmMsg)
        tv.gravity = Gravity.START
    }


    companion object {
        fun getClickListener(instance: PrivacyDialog): PrivacyActionListener {
            return instance.clickListener
        }
    }


    /**
     * Span offsets are running sums of the appended pieces: with a prompt of 10 chars, service 4
     * and the joining word 1, the service span covers 10 to 14 and the privacy span starts at 15.
     */
    init {
        title = context.getString(R.string.服务协议和隐私政策)
        val msg = SpannableStringBuilder()
        val prompt = ViewUtils.getString(R.string.请你务必谨慎阅读)
        val promptLength = prompt.length
        msg.append(prompt)
        val service = ViewUtils.getString(R.string.服务协议)
        val serviceLength = service.length
        msg.append(service)
        val and = ViewUtils.getString(R.string.和)
        val andLength = and.length
        msg.append(and)
        val privacy = ViewUtils.getString(R.string.隐私政策)
        val privacyLength = privacy.length
        msg.append(privacy)
        msg.append(ViewUtils.getString(R.string.了解详细信息))
        msg.setSpan(
            ForegroundColorSpan(ViewUtils.getColor(R.color.blue_1A5EF4)),
            promptLength,
            promptLength + serviceLength,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        msg.setSpan(
            ForegroundColorSpan(ViewUtils.getColor(R.color.blue_1A5EF4)),
            promptLength + serviceLength + andLength,
            promptLength + serviceLength + andLength + privacyLength,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        msg.setSpan(
            UserAgreementSpan(this),
            promptLength,
            promptLength + serviceLength,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        msg.setSpan(
            PrivacyLinkSpan(this),
            promptLength + serviceLength + andLength,
            promptLength + serviceLength + andLength + privacyLength,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Set here in init so that ConfirmDialog.onCreate later puts this styled text into the
        // message view.
        message = msg
        cancelText = ViewUtils.getString(R.string.暂不使用)
        confirmText = ViewUtils.getString(R.string.同意)
        cancelListener = DismissNoOpListener
        confirmListener = AgreeClickListener(this)
    }
}
