/*
 * Calls onDoubleClick when two clicks fall within doubleTapInterval milliseconds, which defaults
 * to the system double-tap timeout.
 */
package app.widget

import android.view.View
import android.view.ViewConfiguration

abstract class DoubleClickListener : View.OnClickListener {
    var lastClickTime: Long = 0
    val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
    var doubleTapInterval = doubleTapTimeout //默认间隔时间为双点击等待间隔
    override fun onClick(v: View?) {
        var clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime <= doubleTapInterval) {
            onDoubleClick(v)
            // Resetting to zero stops a third quick click from counting as a second pair.
            clickTime = 0
        }
        lastClickTime = clickTime
    }

    abstract fun onDoubleClick(v: View?)
}
