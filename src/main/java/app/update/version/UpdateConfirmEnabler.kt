/*
 * Runnable that, when run, sets the enabled state of the update dialog's confirm button to the
 * given flag.
 */
package app.update.version

import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.module.common.update.UpdateVersionDialog

class UpdateConfirmEnabler(val dialog: UpdateVersionDialog, val enabled: Boolean) :
    Runnable {
    override fun run() {
        dialog.findViewById<TextView>(ViewIds.updateVersionConfirm).isEnabled = enabled
    }
}
