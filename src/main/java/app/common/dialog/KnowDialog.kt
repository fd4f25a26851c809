/*
 * Shows a message-only notice with one acknowledge button that dismisses it; the title row is
 * always hidden.
 */
package app.common.dialog

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseDialog
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R

class KnowDialog(context: Context) : BaseDialog(context) {
    /**
     * Touch-outside cancelling follows cancelable, which defaults to true and can be set by
     * callers before the dialog is shown.
     */
    override fun canCancelOnTouchOutside(): Boolean {
        return cancelable
    }

    var message: CharSequence? = null
    @JvmField
    var cancelable = true
    override fun getContentViewLayout(): Int {
        return R.layout.common_layout_know
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<LinearLayout>(ViewIds.commonConfirmTitleLayout).visibility = View.GONE
        val msgTv = findViewById<TextView>(ViewIds.commonConfirmMsg)
        msgTv.text = message
        // Lets ClickableSpans in message respond to taps, with a transparent highlight.
        msgTv.movementMethod = LinkMovementMethod.getInstance()
        msgTv.highlightColor = context.resources.getColor(android.R.color.transparent)
        findViewById<TextView>(ViewIds.tvKnow).setOnClickListener { dismiss() }
    }
}
