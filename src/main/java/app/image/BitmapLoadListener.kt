/*
 * Hands the results of Glide bitmap requests to a BitmapCallback: the decoded bitmap on success,
 * null on failure.
 */
package app.image

import android.graphics.Bitmap
import app.gallery.callback.BitmapCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BitmapLoadListener(val callback: BitmapCallback)
  : RequestListener<Bitmap> {

  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<Bitmap>?,
    isFirstResource: Boolean
  ): Boolean {
    // Returning true marks the failure as handled, so Glide does not pass it on to the target's
    // own failure handling.
    callback.onBitmapReady(null)
    return true
  }

  override fun onResourceReady(
    resource: Bitmap?,
    model: Any?,
    target: Target<Bitmap>?,
    dataSource: DataSource?,
    isFirstResource: Boolean
  ): Boolean {
    // Returning false lets Glide still deliver the bitmap to the target after the callback has
    // seen it.
    callback.onBitmapReady(resource)
    return false
  }

}
