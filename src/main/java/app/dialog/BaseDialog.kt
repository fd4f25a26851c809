/*
 * Base dialog whose onCreate runs a fixed setup order: no title, cancel flags, inflating the
 * subclass layout, optional bottom gravity, and then the onContentReady hook. show() then sizes
 * the window from getWidth and getHeight. Several defaults check the concrete subclass type
 * instead of relying on overrides, so ShareDialog2, LoadingDialog and PrivacyDialog get special
 * behaviour without overriding anything.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import app.common.dialog.PrivacyDialog
import app.share.dialog.ShareDialog2

abstract class BaseDialog : Dialog {

  constructor(@NonNull context: Context) : super(context)

  constructor(@NonNull context: Context, themeResId: Int) :
      super(context, themeResId)

  /**
   * Assigned only in onCreate; reading it before the dialog is created throws
   * UninitializedPropertyAccessException.
   */
  lateinit var contentViewLayout: View

  override fun onCreate(savedInstanceState: Bundle?) {
    // Must come before any content is set, because Android rejects window feature requests after
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    super.onCreate(savedInstanceState)
    setCanceledOnTouchOutside(canCancelOnTouchOutside())
    setCancelable(canBeCancelled())
    contentViewLayout = View.inflate(context, getContentViewLayout(), null)
    setContentView(contentViewLayout)
    if (isBottomGravity()) {
      window?.setGravity(Gravity.BOTTOM)
    }
    // Runs after setContentView, so subclasses can look up views here.
    onContentReady()
  }

  open fun onContentReady() {}

  @LayoutRes
  abstract fun getContentViewLayout(): Int

  open fun isBottomGravity(): Boolean {
    return this is ShareDialog2
  }

  open fun canCancelOnTouchOutside(): Boolean {
    return this !is LoadingDialog
  }

  open fun canBeCancelled(): Boolean {
    return this !is PrivacyDialog
  }

  override fun show() {
    super.show()
    // Attributes are changed after super.show(); if there is no window, the size and background
    // stay unchanged.
    val window = window ?: return
    val params = window.attributes
    if (isTransparentBackground()) {
      window.setBackgroundDrawableResource(android.R.color.transparent)
    }
    params.width = getWidth()
    params.height = getHeight()
    window.attributes = params
  }

  open fun isTransparentBackground(): Boolean {
    return this is LoadingDialog
  }

  /**
   * Defaults give full width and wrap-content height; subclasses override these two to set a fixed
   * size.
   */
  open fun getWidth(): Int {
    return ViewGroup.LayoutParams.MATCH_PARENT
  }

  open fun getHeight(): Int {
    return ViewGroup.LayoutParams.WRAP_CONTENT
  }
}
