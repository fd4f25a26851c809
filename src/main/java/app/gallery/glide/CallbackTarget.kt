/*
 * Glide target that decodes a Bitmap and shows it either in a SubsamplingScaleImageView or in a
 * plain ImageView. The choice depends on whether MediaUtils.isLongImg judges the bitmap's width
 * and height to be a long image. Glide calls onLoadStarted first, which shows the optional
 * callback's loading indicator, and setResource or onLoadFailed hides it again. The base target is
 * bound to imageView2, while results are written to imageView.
 */
package app.gallery.glide

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

open class CallbackTarget(
    private val callback: OnImageCompleteCallback?,
    private val scaleView: SubsamplingScaleImageView?,
    private val imageView: ImageView,
    imageView2: ImageView,
) : ImageViewTarget<Bitmap>(imageView2) {

    override fun onLoadFailed(placeholder: Drawable?) {
        super.onLoadFailed(placeholder)
        callback?.onHideLoading()
    }

    /**
     * Hides the loading indicator even when the resource is null, and a null resource leaves both
     * views unchanged.
     */
    override fun setResource(resource: Bitmap?) {
        val bitmap = resource
        callback?.onHideLoading()
        if (bitmap != null) { // 去嘗試加載超长图
            val isLongImg: Boolean = MediaUtils.isLongImg(bitmap.width, bitmap.height)
            scaleView?.visibility = if (isLongImg) View.VISIBLE else View.GONE
            imageView.visibility = if (!isLongImg) View.VISIBLE else View.GONE
            // Long images go to the scale view with zoom and quick scale on, a 100 ms double-tap
            // zoom, and a starting state of scale 0, centre (0,0) and orientation 0. If scaleView
            // is null, a long image is shown nowhere, because imageView has just been set to GONE.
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

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        callback?.onShowLoading()
    }
}
