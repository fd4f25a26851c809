/*
 * Exits the whole app when clicked, through AppUtils.exitApp.
 */
package app.common.dialog

import android.view.View
import common.util.AppUtils

object DismissNoOpListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppUtils.exitApp()
    }
}
