/*
 * Shares a web page link to WeChat through the wxApi held by ThirdHelper, sending it either to a
 * chat or to the timeline. The item's bitmap is PNG-encoded as the thumbnail. When WeChat is not
 * installed, a toast is shown instead.
 */
package third.share

import android.graphics.Bitmap
import android.widget.Toast
import com.dorlalio.thirdlogin.ThirdHelper
import com.dorlalio.thirdlogin.bean.ShareItem
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream
import third.login.R

class WeChatShareHandler(thirdHelper: ThirdHelper): ShareHandler(thirdHelper) {
    
    override fun share(shareItem: ShareItem) {
        // With no wxApi, the whole share is skipped without any message.
        thirdHelper.wxApi?.run {
            if (!this.isWXAppInstalled) {
                Toast.makeText(thirdHelper.activity, R.string.not_install_wechat, Toast.LENGTH_SHORT).show()
                // Because run is inline, this return leaves share itself.
                return
            }
            val webpage = WXWebpageObject()
            webpage.webpageUrl = shareItem.shareUrl
            val msg = WXMediaMessage(webpage)
            msg.title = shareItem.title
            val bitmap = shareItem.bitmap
            val baos = ByteArrayOutputStream()
            // The item must carry a bitmap. PNG is lossless, so the quality value 100 has no
            // effect.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val thumbData = baos.toByteArray()
            try {
                baos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            msg.thumbData = thumbData

            val req = SendMessageToWX.Req()
            // The timestamp suffix gives each request its own transaction id.
            req.transaction = "dola_web" + System.currentTimeMillis()
            req.message = msg
            // Target 3 posts to the timeline, any other target to a chat
            req.scene =  if (shareItem.to == 3) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession

            thirdHelper.wxApi?.let {
                it.sendReq(req)
            }

        }
    }
}
