/*
 * Delegates non-null URLs to DeepLinkHandler and reports whether it handled them; null is never
 * handled.
 */
package urlhandler

import android.app.Activity
import app.util.DeepLinkHandler

class ExternalAppHandler : UrlHandler {

    override fun handleUrl(activity: Activity, url: String?): Boolean {
        return url != null && DeepLinkHandler.handleUrl(activity, url)
    }
}
