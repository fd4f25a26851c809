package third.share

import android.net.Uri
import com.dorlalio.thirdlogin.ThirdHelper
import com.dorlalio.thirdlogin.bean.ShareItem
import com.dorlalio.thirdlogin.bean.ThirdResult
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import e.k.c0.c
import e.k.c0.d.z
import e.k.g
import e.k.y.h
import third.login.R

class FacebookShareHandler(thirdHelper: ThirdHelper): ShareHandler(thirdHelper) {

    override fun share(shareItem: ShareItem) {
        // A null URL returns before any dialog is built, so no result is ever reported.
        if (shareItem.shareUrl == null) {
            return
        }

        val builder = ShareLinkContent.b()
        builder.a = Uri.parse(shareItem.shareUrl)
        val content = ShareLinkContent(builder, null)
        val shareDialog = ShareDialog(thirdHelper.getActivity())
        // One result object is filled by whichever callback fires: 0 success, -1 cancel, -2 error,
        // each with a localized message.
        val result = ThirdResult()
        result.channel = 1
        result.type = 2
        val callbackManager = thirdHelper.getCallbackManager()
        val callback = object : g<c> {

            override fun a(error: FacebookException) {
                result.status = -2
                result.message = thirdHelper.getActivity().getString(R.string.share_fail)
                thirdHelper.notifyResult(result)
            }

            override fun onCancel() {
                result.status = -1
                result.message = thirdHelper.getActivity().getString(R.string.share_cancel)
                thirdHelper.notifyResult(result)
            }

            override fun onSuccess(shareResult: c) {
                result.status = 0
                result.message = thirdHelper.getActivity().getString(R.string.share_success)
                thirdHelper.notifyResult(result)
            }
        }
        // Only CallbackManagerImpl is accepted; anything else throws FacebookException before the
        // dialog is shown.
        if (callbackManager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        z.i(shareDialog.e_3, callbackManager, callback)

        // Automatic mode is shown through the dialog's base automatic mode
        val mode: Any = ShareDialog.Mode.AUTOMATIC
        // mode is always AUTOMATIC here, so isAutomaticMode is true and h.a_4 is always passed
        // below.
        val isAutomaticMode = mode === ShareDialog.Mode.AUTOMATIC
        shareDialog.g = isAutomaticMode
        shareDialog.f(content, if (isAutomaticMode) h.a_4 else mode)
    }
}
