/*
 * Builds and launches the customer-chat screen for the signed-in user. Both entry points load the
 * stored user from the "user_info" preference, try to decrypt it, and parse the raw text when
 * decryption gives null. They then build the client-info map and read the UI language before
 * calling ChatIntentFactory. createChatIntent returns null when no user parses, while startChat
 * starts the activity itself and sends token-less users to the login chooser.
 */
package app.chat.service

import android.content.Context
import android.content.Intent
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.meiqia.MeiQiaReceiver
import com.dorlalio.dolamall.utils.EGetSSPUtils
import chat.support.ChatIntentFactory
import common.util.AppUtils
import common.json.JsonUtils
import java.util.HashMap

object CustomerServiceHelper {
    var meiQiaReceiver: MeiQiaReceiver? = null

    /**
     * Null profile fields become empty strings, so every value is non-null; a user with no
     * nickname still gets that key, holding "".
     */
    fun buildClientInfo(user: User): HashMap<String, String> {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        hashMap.put("昵称", user.nickname ?: "")
        hashMap.put("用户ID", user.uid.toString())
        hashMap.put("tel", user.mobile ?: "")
        hashMap.put("avatar", user.face ?: "")
        return hashMap
    }

    fun createChatIntent(context: Context): Intent? {
        val str = EGetSSPUtils.getString("user_info")
        // A null result is treated as unencrypted text, so the raw string is parsed instead.
        val decrypted = JsonUtils.decrypt(NativeLib, str)
        val user = JsonUtils.fromJson(
            if (decrypted == null) str else decrypted, User::class.java) as User?
        if (user != null) {
            val buildClientInfo = buildClientInfo(user)
            // The language comes from the preferences file named after the package, read through
            // the top activity or else the application, defaulting to "cn".
            var currentContext: Context? = AppUtils.getTopActivity()
            if (currentContext == null) {
                currentContext = DorlaLioApplication.getInstance()
            }
            return ChatIntentFactory.createIntent(context,
                user.uid.toString(),
                buildClientInfo,
                currentContext!!.getSharedPreferences(currentContext.getPackageName(),
                    0).getString("language", "cn") ?: "cn",
                null)
        }
        return null
    }

    fun startChat(context: Context) {
        val str = EGetSSPUtils.getString("user_info")
        val decrypted = JsonUtils.decrypt(NativeLib, str)
        val user = JsonUtils.fromJson(
            if (decrypted == null) str else decrypted, User::class.java) as User?
        if (user == null || user.access_token == null || user.access_token!!.length == 0) {
            LoginChooseActivity.Companion.start(context)
            return
        }
        val string = user.uid.toString()
        val buildClientInfo = buildClientInfo(user)
        var currentContext: Context? = AppUtils.getTopActivity()
        if (currentContext == null) {
            currentContext = DorlaLioApplication.getInstance()
        }
        context.startActivity(ChatIntentFactory.createIntent(context,
            string,
            buildClientInfo,
            currentContext!!.getSharedPreferences(currentContext.getPackageName(),
                0).getString("language", "cn") ?: "cn",
            null))
    }
}
