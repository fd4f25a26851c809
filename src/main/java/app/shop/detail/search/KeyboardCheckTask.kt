package app.shop.detail.search

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Focuses the input, then shows the keyboard if it is not already up.
 */
class KeyboardCheckTask(private val dialog: ShopSearchDialog) : Runnable {
    override fun run() {
        dialog.inputView.apply {
            requestFocus()

            val activity = dialog.context as Activity

            // Shows the keyboard unless the decor view already measures it as visible.
            KeyboardUtils.showSoftInput(activity)
        }
    }
}
