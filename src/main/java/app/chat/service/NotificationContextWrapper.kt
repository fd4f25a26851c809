/*
 * Wraps a context and holds a fixed notification channel id and name plus an unset manager.
 */
package app.chat.service

import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper

class NotificationContextWrapper(context: Context?) : ContextWrapper(context) {
    val channelId: String = "1"
    val channelName: String = "Channel1"
    var notificationManager: NotificationManager? = null
}
