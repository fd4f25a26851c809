/*
 * Sizes every subclass dialog at 80% of the screen width through getWidth. The other overrides
 * only forward to the parent.
 */
package app.base

import android.content.Context
import android.os.Bundle
import app.util.ViewUtils

abstract class BaseDialog : app.dialog.BaseDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun getWidth(): Int {
        // Example: a 1080-pixel-wide screen gives 864.0f, truncated to 864.
        return (ViewUtils.getScreenWidth(this) * 0.8f).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        super.show()
    }
}
