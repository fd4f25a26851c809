/*
 * Shows a dialog with a text field and cancel and confirm buttons, themed with commonDialogStyle.
 * init sets the layout and both button listeners, so the views exist right after construction.
 * Confirm hands the trimmed input and the dialog to listener, if one is set, then dismisses;
 * cancel only dismisses.
 */
package app.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R

class EditDialog(context: Context) : Dialog(context, com.dorlalio.dolamall.R.style.commonDialogStyle) {
    var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm(str: String, dialog: Dialog)
    }

    init {
        setContentView(R.layout.commom_dialog_edit)
        findViewById<TextView>(ViewIds.commonConfirmCancel).setOnClickListener(EditDialogClickListener(0, this))
        findViewById<TextView>(ViewIds.commonConfirmConfirm).setOnClickListener(EditDialogClickListener(1, this))
    }

    /**
     * type 0 cancels and 1 confirms; any other value throws.
     */
    class EditDialogClickListener(private val type: Int, private val dialog: EditDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> dialog.dismiss()
                1 -> {
                    val listener = dialog.listener
                    if (listener != null) {
                        // Input such as "  abc " arrives as "abc", and dismiss still runs after
                        // the listener returns.
                        listener.onConfirm(dialog.findViewById<EditText>(ViewIds.edDialog).text.toString().trim(), dialog)
                    }
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
