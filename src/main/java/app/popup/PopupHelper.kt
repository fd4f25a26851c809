/*
 * Builds a focusable PopupWindow from a PopupConfig and forwards its dismissal, through
 * PopupDismissListener, to the replaceable dismissListener field.
 */
package app.popup

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.PopupWindow

class PopupHelper(config: PopupConfig) {

  var popupWindow: PopupWindow
  var dismissListener: PopupWindow.OnDismissListener? = null

  init {
    popupWindow = PopupWindow(config.contentView, config.width, config.height)
    popupWindow.isOutsideTouchable = config.outsideTouchable
    popupWindow.isFocusable = true
    // Only a positive style replaces the window's default animation.
    if (config.animationStyle > 0)
      popupWindow.animationStyle = config.animationStyle
    popupWindow.setBackgroundDrawable(BitmapDrawable())
    // The listener reads dismissListener at dismissal time, so it can be set or replaced after
    // construction.
    popupWindow.setOnDismissListener(PopupDismissListener(this))
  }

  class PopupConfig(val contentView: View) {
    var width: Int = 0
    var height: Int = 0
    var outsideTouchable: Boolean = true
    var animationStyle: Int = 0
  }

}
