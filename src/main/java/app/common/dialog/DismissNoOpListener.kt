package app.common.dialog

import android.view.View
import o.a0.t_2

object DismissNoOpListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Runs as the privacy dialog's cancel action. ConfirmDialog dismisses afterwards.
        t_2.n()
    }
}
