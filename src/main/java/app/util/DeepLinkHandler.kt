package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import common.util.AppUtils

/**
 * Links that belong to another app (any scheme but http and https) are opened in that app. Web
 * links are left to the caller, which shows them in the web view.
 */
object DeepLinkHandler {

    /**
     * True when the link was handed to an app; false for web links, links no app takes, and links
     * that would only reopen this app.
     */
    fun handleUrl(activity: Activity?, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        if (scheme == null || scheme == "http" || scheme == "https") return false
        val context = activity ?: AppUtils.getApp()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val target = intent.resolveActivity(context.packageManager) ?: return false
        if (target.packageName == context.packageName) return false
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * The data of an intent that started the app.
     */
    fun handleUri(activity: Activity?, uri: Uri?): Boolean {
        return uri != null && handleUrl(activity, uri.toString())
    }
}
