/*
 * Bottom-anchored dialog with a transparent background and one button. The button closes the
 * dialog and then calls confirmListener.
 */
package app.order.paytype

import android.content.Context
import android.view.View
import android.widget.TextView
import app.res.ids.ViewIds
import app.base.BaseDialog
import com.dorlalio.dolamall.R

class UploadVoucherDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog) {

    /**
     * Should be set before the button is tapped. While it is null, a tap only closes the dialog.
     */
    var confirmListener: View.OnClickListener? = null

    override fun onContentReady() {
        findViewById<TextView>(ViewIds.uploadVoucherGo)
            .setOnClickListener {
                // The dialog is dismissed first, so the listener runs after dismissal has started.
                dismiss()
                confirmListener?.onClick(it)
            }
    }

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_upload_voucher
    }

    override fun isTransparentBackground(): Boolean {
        return true
    }

    override fun isBottomGravity(): Boolean {
        return true
    }

    override fun getWidth(): Int {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }
}
