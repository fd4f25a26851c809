/*
 * Builds the Intent that opens the MeiQia chat, choosing between the inquiry form, the
 * info-collection form and the conversation screen. It also stores the client id in the
 * "MeiqiaSDK" preferences, so a change of id clears the survey's submitted-form flag before the
 * screen opens.
 */
package chat.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.meiqia.core.MQScheduleRule
import com.meiqia.meiqiasdk.activity.MQCollectInfoActivity
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.activity.MQInquiryFormActivity
import app.chat.api.MeiQiaClient

object ChatIntentFactory {

    @JvmStatic
    fun createIntent(context: Context, customizedId: String, clientInfo: HashMap<String, String>, language: String, callPhone: String?): Intent {
        val scheduledRule = MQScheduleRule.REDIRECT_ENTERPRISE
        MeiQiaClient.getInstance(context)
        // A current agent skips both forms and opens the conversation directly.
        val intent: Intent = if (MeiQiaClient.session.currentAgent != null) {
            Intent(context, MQConversationActivity::class.java)
        } else {
            // The inquiry form wins when both the menus and the inputs status are "open". Any
            // other value, or a missing key, counts as closed.
            val formInquiryEnable = "open" == MeiQiaClient.getInstance(context).getFormConfig().menus.optString("status")
            val clientInfoEnable = "open" == MeiQiaClient.getInstance(context).getFormConfig().inputs.optString("status")
            if (formInquiryEnable) {
                Intent(context, MQInquiryFormActivity::class.java)
            } else if (clientInfoEnable) {
                Intent(context, MQCollectInfoActivity::class.java)
            } else {
                Intent(context, MQConversationActivity::class.java)
            }
        }

        val clientId: String? = customizedId
        intent.putExtra("customizedId", clientId)

        val previousClientId =
            context.getSharedPreferences("MeiqiaSDK", Context.MODE_PRIVATE).getString("CURRENT_CLIENT", null)
        // TextUtils.equals treats two nulls as equal, so the flag resets only on a real change.
        // For example, a stored "a" with a new "b" resets it, and so does a first launch with no
        // stored id.
        if (!TextUtils.equals(previousClientId, clientId)) {
            MeiQiaClient.getInstance(context).getConfig().survey.hasSubmittedForm = false
        }
        // The id is written after the comparison, so the next call compares against this one.
        val editor = context.getSharedPreferences("MeiqiaSDK", Context.MODE_PRIVATE).edit()
        editor.putString("CURRENT_CLIENT", clientId)
        editor.apply()
        intent.putExtra("clientInfo", clientInfo)
        // The same map is sent under both extra keys.
        intent.putExtra("updateClientInfo", clientInfo)
        // Passes the redirect rule chosen at the top, with both other arguments null.
        MeiQiaClient.getInstance(context).setUser(null, null, scheduledRule)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Only "ca" and "en" get their own keys. Every other code falls back to language_CN.
        val supportLanguage: String = when (language) {
            "ca" -> "language_km"
            "en" -> "language_EN"
            else -> "language_CN"
        }
        intent.putExtra("language",supportLanguage)
        // The call_phone extra is added only when a number is given.
        callPhone?.let {
            intent.putExtra("call_phone",it)
        }

        return intent
    }

}
