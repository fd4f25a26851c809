package app.gallery.callback

import android.graphics.Bitmap

interface BitmapCallback {
    /**
     * The bitmap is null when loading failed, so implementations check it.
     */
    fun onBitmapReady(bitmap: Bitmap?)
}
