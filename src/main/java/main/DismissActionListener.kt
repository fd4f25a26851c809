/*
 * Chains startup dialogs: when one is dismissed, the stored action picks the presenter's next
 * step.
 */
package main

import android.content.DialogInterface
import app.base.BaseDialog
import com.dorlalio.dolamall.module.main.MainPresenter

class DismissActionListener(private val presenter: MainPresenter, dialog: BaseDialog, private val action: Int) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        // Actions 1 and 2 pass themselves to showDialogStep, 3 fetches the new-user offer, and any
        // other value does nothing.
        when (this.action) {
            1 -> this.presenter.showDialogStep(this.action)
            2 -> this.presenter.showDialogStep(this.action)
            3 -> this.presenter.fetchNewUserFreeActivity()
        }
    }
}
