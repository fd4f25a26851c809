/*
 * Loading spinner dialog drawn as a square, with both sides taken from the loading_size dimension.
 * BaseDialog's type checks give it a transparent background and stop it from being dismissed by
 * touches outside it. Its dismiss event is forwarded to a listener that callers can assign.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import com.dorlalio.dolamall.R

class LoadingDialog(context: Context) : BaseDialog(context, R.style.LoadingDialogStyle) {

  override fun getContentViewLayout(): Int {
    return R.layout.dialog_loading_layout
  }

  override fun getHeight(): Int {
    return context.resources.getDimensionPixelOffset(R.dimen.loading_size)
  }

  override fun getWidth(): Int {
    return context.resources.getDimensionPixelOffset(R.dimen.loading_size)
  }

  override fun show() {
    super.show()
    window
  }

  @JvmField
  var onDismissListener: DialogInterface.OnDismissListener? = null

  /**
   * The listener is read when the dialog is dismissed, so assigning onDismissListener after show()
   * still takes effect.
   */
  override fun onContentReady() {
    setOnDismissListener { onDismissListener?.onDismiss(it) }
  }

}
