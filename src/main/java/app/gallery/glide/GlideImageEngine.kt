/*
 * Implements ImageEngine by loading images with Glide, and each method builds one request from the
 * given context and URL. GIF and plain loads go straight into the ImageView. The long-image
 * variants decode to a Bitmap and hand it to CallbackTarget or LongImageTarget, which pick the
 * scale view or the ImageView. Folder covers go through RoundedFolderTarget to round their
 * corners, and grid thumbnails decode at a fixed size with center crop. Folder and grid loads both
 * show R.drawable.ic_gf_default_photo until the image arrives.
 */
package app.gallery.glide

import android.content.Context
import android.widget.ImageView
import app.gallery.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

class GlideImageEngine : ImageEngine {
    /**
     * 加载原图-GIF
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }

    /**
     * 加载原图-非GIF
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * 支持超长图
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        scaleCallback: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?,
    ) {
        // The same view is passed twice: CallbackTarget binds the Glide target to the second and
        // writes the result to the first, while the callback receives show and hide loading
        // events.
        Glide.with(context).asBitmap()
            .load(url).into(CallbackTarget(callback, scaleCallback, imageView, imageView))
    }

    /**
     * 支持超长图
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        scaleCallback: SubsamplingScaleImageView?,
    ) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(LongImageTarget(scaleCallback, imageView, imageView))
    }

    /**
     * 加载相册目录
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    override fun loadFolderImage(
        context: Context,
        url: String,
        imageView: ImageView
    ) {
        // The request is fixed at 180x180, and sizeMultiplier(0.5f) scales that size, so the
        // bitmap decodes at about 90x90 before RoundedFolderTarget rounds it.
        val override = Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
        override.centerCrop().sizeMultiplier(0.5f)
            .apply(RequestOptions().placeholder(R.drawable.ic_gf_default_photo))
            .into(RoundedFolderTarget(context, imageView, imageView))
    }

    /**
     * 加载相册列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells load at 200x200, center-cropped, directly into the ImageView without a custom
        // target.
        val override = Glide.with(context)
            .load(url)
            .override(200, 200)
        override.centerCrop()
            .apply(RequestOptions().placeholder(R.drawable.ic_gf_default_photo))
            .into(imageView)
    }
}
