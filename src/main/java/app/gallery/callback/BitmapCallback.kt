package app.gallery.callback

import android.graphics.Bitmap

interface BitmapCallback {
    /**
     * The bitmap is non-null by signature, so implementations need no null check.
     */
    fun onBitmapReady(bitmap: Bitmap)
}
