package app.share.dialog

import android.graphics.Bitmap
import app.gallery.callback.BitmapCallback
import com.dorlalio.dolamall.R
import com.dorlalio.thirdlogin.bean.ShareItem
import e.f.a.q.k.d

class DownloadImageCallback(val shareItem: ShareItem, val dialog: ShareDialog2) :
    BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            shareItem.bitmap = bitmap
            dialog.dispatchShare()
        } else {
            d.t0(this, R.string.数据格式有误)
        }
    }
}
