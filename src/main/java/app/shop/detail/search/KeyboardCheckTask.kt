package app.shop.detail.search

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import e.e.a.c.f
import e.e.a.c.u_2
import common.util.AppUtils

/**
 * Focuses the input, then measures how much of the decor view lies outside the visible frame.
 */
class KeyboardCheckTask(private val dialog: ShopSearchDialog) : Runnable {
    override fun run() {
        dialog.inputView.apply {
            requestFocus()

            val activity = dialog.context as Activity

            val rootView = activity.window.decorView
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)

            Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (rootView.bottom - rect.bottom))

            // decorView 不可见部分的高度：不超过两个栏高度之和时记为基准值，超过时减去基准值
            val realKeyboardHeight = Math.abs(rootView.bottom - rect.bottom)
            val barsHeight = u_2.e() + AppUtils.getStatusBarHeight()

            // A hidden height within the bar total is stored in f.a and gives 0. For example, with
            // bars 150 and 120 hidden, f.a becomes 120 and f.c runs.
            val tempH = if (realKeyboardHeight <= barsHeight) {
                f.a = realKeyboardHeight
                0
            } else {
                realKeyboardHeight - f.a
            }

            if (tempH <= 0) {
                f.c()
            }
        }
    }
}
