/*
 * Forwards PopupWindow dismissal to the helper's current dismissListener, if any.
 */
package app.popup

import android.widget.PopupWindow

class PopupDismissListener(val holder: PopupHelper) : PopupWindow.OnDismissListener {

  override fun onDismiss() {
    val listener = holder.dismissListener
    listener?.onDismiss()
  }

}
