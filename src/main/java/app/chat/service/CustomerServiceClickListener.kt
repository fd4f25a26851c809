package app.chat.service

import android.content.Context
import android.view.View
import common.util.AppUtils

class CustomerServiceClickListener(val context: Context?) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The current context builds the intent; the constructor's context is only the fallback.
        val currentContext =
            if (AppUtils.getTopActivity() == null) context else AppUtils.getTopActivity()
        if (currentContext != null) {
            val createChatIntent = CustomerServiceHelper.createChatIntent(currentContext)
            if (createChatIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK
                createChatIntent.setFlags(268435456)
                // The intent is started from the current context, and the new-task flag lets
                // that be a non-activity context.
                currentContext.startActivity(createChatIntent)
            }
        }
    }
}
