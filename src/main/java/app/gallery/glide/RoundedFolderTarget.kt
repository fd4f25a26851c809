/*
 * Glide bitmap target that wraps each loaded bitmap in a RoundedBitmapDrawable with 8-pixel
 * corners and puts it in imageView, in place of the base class's plain bitmap display.
 */
package app.gallery.glide

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget

class RoundedFolderTarget(
    private val context: Context,
    private val imageView: ImageView,
    imageView2: ImageView
) : BitmapImageViewTarget(imageView2) {

    override fun setResource(resource: Bitmap?) {
        // Despite the variable name, only the corners are rounded, not the whole image.
        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
        circularBitmapDrawable.setCornerRadius(8f)
        imageView.setImageDrawable(circularBitmapDrawable)
    }
}
