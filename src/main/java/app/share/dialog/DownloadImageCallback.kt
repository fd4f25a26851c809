/*
 * Handles the bitmap loaded for an image share: a live bitmap is stored on the share item and the
 * dialog then dispatches the share, while a null or recycled bitmap shows an error toast.
 */
package app.share.dialog

import android.graphics.Bitmap
import app.gallery.callback.BitmapCallback
import com.dorlalio.dolamall.R
import com.dorlalio.thirdlogin.bean.ShareItem
import app.util.ViewUtils

class DownloadImageCallback(val shareItem: ShareItem, val dialog: ShareDialog2) :
    BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            shareItem.bitmap = bitmap
            dialog.dispatchShare()
        } else {
            ViewUtils.showToast(this, R.string.数据格式有误)
        }
    }
}
