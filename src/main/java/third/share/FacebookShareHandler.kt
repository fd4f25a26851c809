/*
 * Shares a link through Facebook's ShareDialog and reports the outcome to ThirdHelper as a
 * ThirdResult. A single result object gets channel 1 and type 2 up front. Whichever
 * FacebookCallback method runs then sets the status (0 for success, -1 for cancel, -2 for error)
 * and a localized message before calling notifyResult.
 */
package third.share

import android.net.Uri
import com.dorlalio.thirdlogin.ThirdHelper
import com.dorlalio.thirdlogin.bean.ShareItem
import com.dorlalio.thirdlogin.bean.ThirdResult
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import third.login.R

class FacebookShareHandler(thirdHelper: ThirdHelper): ShareHandler(thirdHelper) {

    override fun share(shareItem: ShareItem) {
        // With no URL, no dialog is shown and no result is reported.
        if (shareItem.shareUrl == null) {
            return
        }

        val builder = ShareLinkContent.Builder()
        builder.setContentUrl(Uri.parse(shareItem.shareUrl))
        val content = builder.build()
        val shareDialog = ShareDialog(thirdHelper.activity)
        val result = ThirdResult()
        result.channel = 1
        result.type = 2
        val callbackManager = thirdHelper.callbackManager
        val callback = object : FacebookCallback<Sharer.Result> {

            override fun onError(error: FacebookException) {
                result.status = -2
                result.message = thirdHelper.activity.getString(R.string.share_fail)
                thirdHelper.notifyResult(result)
            }

            override fun onCancel() {
                result.status = -1
                result.message = thirdHelper.activity.getString(R.string.share_cancel)
                thirdHelper.notifyResult(result)
            }

            override fun onSuccess(shareResult: Sharer.Result) {
                result.status = 0
                result.message = thirdHelper.activity.getString(R.string.share_success)
                thirdHelper.notifyResult(result)
            }
        }
        // registerCallback is given ThirdHelper's manager only when it is a CallbackManagerImpl.
        // Any other manager type throws here, before the dialog is shown.
        if (callbackManager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        shareDialog.registerCallback(callbackManager, callback)

        // Automatic mode is shown through the dialog's base automatic mode
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
    }
}
