/*
 * Glide drawable listener that returns false from both callbacks, so Glide's default handling
 * runs: the target shows the loaded drawable, or the error drawable on failure.
 */
package app.image

import android.graphics.drawable.Drawable
import app.gallery.callback.BitmapCallbackBase
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(val callback: BitmapCallbackBase?) : RequestListener<Drawable> {

  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<Drawable>,
    isFirstResource: Boolean
  ): Boolean {
    // false lets an error request or error drawable take over.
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
