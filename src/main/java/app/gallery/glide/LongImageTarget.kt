/*
 * Glide target that shows a decoded Bitmap in a SubsamplingScaleImageView when
 * MediaUtils.isLongImg says it is a long image, and in the plain ImageView otherwise. The view
 * that is not used is hidden with GONE. It behaves like CallbackTarget but reports no loading
 * events, so on failure only what the base ImageViewTarget shows remains.
 */
package app.gallery.glide

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

open class LongImageTarget(
    private val scaleView: SubsamplingScaleImageView?,
    private val imageView: ImageView,
    imageView2: ImageView,
) :
    ImageViewTarget<Bitmap>(imageView2) {
    /**
     * A null resource leaves both views unchanged.
     */
    override fun setResource(resource: Bitmap?) {
        val bitmap = resource
        if (bitmap != null) { // 去嘗試加載超长图
            val isLongImg: Boolean = MediaUtils.isLongImg(bitmap.width, bitmap.height)
            scaleView?.visibility = if (isLongImg) View.VISIBLE else View.GONE
            imageView.visibility = if (!isLongImg) View.VISIBLE else View.GONE
            // Long images get zoom, quick scale, a 100 ms double-tap zoom and a starting state of
            // scale 0 at (0,0). With a null scaleView the long image is not shown, because
            // imageView is GONE.
            if (isLongImg) {
                scaleView?.setQuickScaleEnabled(true)
                scaleView?.setZoomEnabled(true)
                scaleView?.setDoubleTapZoomDuration(100)
                scaleView?.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                scaleView?.setDoubleTapZoomDpi(2)
                scaleView?.setImage(
                    ImageSource.bitmap(bitmap), ImageViewState(
                        0f,
                        PointF(0f, 0f),
                        0
                    )
                )
            } else {
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
