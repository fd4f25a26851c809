/*
 * Mirrors download progress onto the update dialog's progress bar. When the download is done, it
 * re-enables the confirm button and closes the dialog if it may be dismissed.
 */
package app.update.version

import android.widget.ProgressBar
import app.http2.ProgressListener
import app.res.ids.ViewIds
import com.dorlalio.dolamall.module.common.update.UpdateVersionDialog

class DownloadProgressListener(val dialog: UpdateVersionDialog) :
    ProgressListener {
    override fun onProgress(
        url: String?,
        compdleteSize: Long,
        totalSize: Long,
        done: Boolean,
        extraData: Any?
    ) {
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max.
        dialog.findViewById<ProgressBar>(ViewIds.updateVersionProgressBar).max =
            totalSize.toInt()
        dialog.findViewById<ProgressBar>(ViewIds.updateVersionProgressBar).progress =
            compdleteSize.toInt()
        if (done) {
            UpdateVersionDialog.setConfirmEnabled(dialog, true)
            if (dialog.canDismiss()) {
                dialog.dismiss()
            }
        }
    }
}
