/*
 * Empty dismiss listener that JsonHttpObserver passes to showLoading.
 */
package app.http

import android.content.DialogInterface

object SilentDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
