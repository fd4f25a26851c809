/*
 * Loads images into an ImageView with Glide. Web paths go straight to loadUrl. Local paths are
 * first looked up in the media store: a matching row is loaded through its content URI, and any
 * other path falls back to loadUrl with the raw string. Both routes use the same option set, in
 * which a 0 resource argument means the shared default field is used.
 */
package app.image

import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import app.gallery.callback.BitmapCallbackBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object ImageLoader {

  /**
   * Shared defaults, read whenever a call passes 0 for the matching resource; changing them
   * affects later loads only.
   */
  var placeholderRes: Int = 0
  var errorRes: Int = 0
  var fallbackRes: Int = 0

  fun load(view: ImageView,
           path: String?,
           callback: BitmapCallbackBase? = null,
           placeholder: Int = 0,
           error: Int = 0,
           fallback: Int = 0,
           errorUrl: String? = null) {
    val context = view.context
    // Only the exact prefixes "http:" and "https:" count as web paths. A null path with a context
    // ends in loadUrl with null, and a local path without a context loads nothing.
    if (path != null && (path.startsWith("http:") || path.startsWith("https:"))) {
      loadUrl(view, path, callback, placeholder, error, fallback, errorUrl)
    } else if (context != null) {
      // Look up the media store content uri for a local image path
      var fileUri: Uri? = null
      if (path != null) {
        var cursor: Cursor? = null
        try {
          // A query that throws leaves cursor null, which is handled the same as no match.
          cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), "_data=? ", arrayOf(path), null)
        } catch (ignored: Exception) { }
        if (cursor != null && cursor.moveToFirst()) {
          // Only the first matching row is used, and its id becomes the last path segment, e.g. 42
          // gives .../media/42.
          val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
          val imageUri: Uri = Uri.parse("content://media/external/images/media")
          fileUri = Uri.withAppendedPath(imageUri, "" + id)
        }
        cursor?.close()
      }
      if (fileUri != null) {
        val requestManager = Glide.with(view.context)
        val requestBuilder = requestManager.`as`(Drawable::class.java).load(fileUri)
        val options = RequestOptions()
        options.placeholder(if (placeholder == 0) placeholderRes else placeholder)
        options.error(if (error == 0) errorRes else error)
        options.fallback(if (fallback == 0) fallbackRes else fallback)
        options.skipMemoryCache(true)
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        // These are the same options buildOptions builds; TARGET_FRAME 0 makes a video source
        // decode its frame at time 0.
        options.set(VideoDecoder.TARGET_FRAME, 0L)
        val splitBuilder = requestBuilder.apply(options)
        splitBuilder.listener(ImageLoadListener(callback)).into(view)
      } else {
        loadUrl(view, path, callback, placeholder, error, fallback, errorUrl)
      }
    }
  }

  fun loadUrl(view: ImageView?,
              url: String?,
              callback: BitmapCallbackBase?,
              placeholder: Int,
              error: Int,
              fallback: Int,
              errorUrl: String?) {
    if (view != null) {
      val context = view.context
      val builder = Glide.with(context).load(url).apply(buildOptions(placeholder, error, fallback)).listener(UrlLoadListener(callback))
      // A non-empty errorUrl becomes a second request, with the same options, that Glide starts
      // only when the main one fails.
      if (!errorUrl.isNullOrEmpty()) {
        builder.error(Glide.with(context).load(errorUrl).apply(buildOptions(placeholder, error, fallback)))
      }
      builder.into(view)
    }
  }

  fun buildOptions(placeholder: Int, error: Int, fallback: Int): RequestOptions {
    val options = RequestOptions()
    // A 0 argument falls back to the shared default, e.g. placeholder 0 with placeholderRes set
    // uses placeholderRes.
    options.placeholder(if (placeholder == 0) placeholderRes else placeholder)
    options.error(if (error == 0) errorRes else error)
    options.fallback(if (fallback == 0) fallbackRes else fallback)
    // The memory cache is skipped, but ALL keeps both the source data and the transformed result
    // on disk.
    options.skipMemoryCache(true)
    options.diskCacheStrategy(DiskCacheStrategy.ALL)
    options.set(VideoDecoder.TARGET_FRAME, 0L)
    return options
  }

  class UrlLoadListener(val callback: BitmapCallbackBase?) : RequestListener<Drawable> {

    override fun onLoadFailed(
      e: GlideException?,
      model: Any?,
      target: Target<Drawable>,
      isFirstResource: Boolean
    ): Boolean {
      // false lets the errorUrl request or error drawable take over.
      return false
    }

    override fun onResourceReady(
      resource: Drawable,
      model: Any?,
      target: Target<Drawable>,
      dataSource: DataSource,
      isFirstResource: Boolean
    ): Boolean {
      return false
    }

  }

}
