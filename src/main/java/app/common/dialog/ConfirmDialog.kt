/*
 * Shows a two-button confirmation dialog whose title, message, button labels and click callbacks
 * are set through public properties before the dialog is created. onCreate copies those properties
 * into the views, so later changes do not reach a dialog already built. onContentReady wires both
 * buttons to a ButtonClickListener that runs the matching callback and then dismisses. The message
 * view accepts clickable spans, which PrivacyDialog relies on for its links.
 */
package app.common.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseDialog
import app.dialog.LoadingDialog
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R

open class ConfirmDialog(pContext: Context) : BaseDialog(pContext) {
    var message: CharSequence? = null
    var title: String? = null
    var cancelText: String? = null
    var confirmText: String? = null
    var cancelListener: View.OnClickListener? = null
    var confirmListener: View.OnClickListener? = null

    override fun getContentViewLayout(): Int {
        return R.layout.common_layout_confirm
    }

    override fun onContentReady() {
        findViewById<TextView>(ViewIds.commonConfirmCancel).setOnClickListener(ButtonClickListener(0, this))
        findViewById<TextView>(ViewIds.commonConfirmConfirm).setOnClickListener(ButtonClickListener(1, this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or empty title hides the whole title row; any other title is shown in it.
        if (TextUtils.isEmpty(title)) findViewById<LinearLayout>(ViewIds.commonConfirmTitleLayout).visibility = View.GONE else {
            findViewById<TextView>(ViewIds.commonConfirmTitle).text = title
            findViewById<LinearLayout>(ViewIds.commonConfirmTitleLayout).visibility = View.VISIBLE
        }
        val msgTv = findViewById<TextView>(ViewIds.commonConfirmMsg)
        msgTv.text = message
        // A null or empty label keeps the layout's default button text.
        if (!TextUtils.isEmpty(cancelText)) {
            findViewById<TextView>(ViewIds.commonConfirmCancel).text = cancelText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            findViewById<TextView>(ViewIds.commonConfirmConfirm).text = confirmText
        }
        // LinkMovementMethod makes ClickableSpans in the message respond to taps, and the
        // transparent highlight hides the tap background.
        msgTv.movementMethod = LinkMovementMethod.getInstance()
        msgTv.highlightColor = context.resources.getColor(android.R.color.transparent)
    }

    /**
     * type 0 is cancel and 1 is confirm; the callback runs before dismiss, a null callback still
     * dismisses, and any other type throws.
     */
    class ButtonClickListener(private val type: Int, private val dialog: ConfirmDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    dialog.cancelListener?.onClick(view)
                    dialog.dismiss()
                }
                1 -> {
                    dialog.confirmListener?.onClick(view)
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun canCancelOnTouchOutside(): Boolean {
        return (this as app.dialog.BaseDialog) !is LoadingDialog
    }
}
