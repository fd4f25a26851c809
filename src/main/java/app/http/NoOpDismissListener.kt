/*
 * Empty dismiss listener that HttpObserver passes to showLoading.
 */
package app.http

import android.content.DialogInterface

object NoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
