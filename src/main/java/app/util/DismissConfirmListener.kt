package app.util

import android.content.DialogInterface
import app.common.dialog.KnowDialog
import kotlin.jvm.internal.Ref

/**
 * Runs the confirm action (if any) once the notice dialog held by dialogRef is dismissed.
 */
class DismissConfirmListener(private val onConfirm: (() -> Unit)?, private val dialogRef: Ref.ObjectRef<KnowDialog>) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (dialog === dialogRef.element) {
            onConfirm?.invoke()
        }
    }
}
