/*
 * Contract for URL interceptors, which return true when they have handled the URL.
 */
package urlhandler

import android.app.Activity

interface UrlHandler {

    fun handleUrl(activity: Activity, url: String?): Boolean
}
