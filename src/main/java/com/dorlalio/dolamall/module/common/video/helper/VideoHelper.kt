/*
 * Writes a video cover bitmap into the external cache's VideoCover folder on a background
 * coroutine, naming the file after the hash of the video URL so the same URL always maps to the
 * same file.
 */
package com.dorlalio.dolamall.module.common.video.helper

import android.graphics.Bitmap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import common.util.AppUtils
import java.io.File

object VideoHelper {
    fun saveVideoCoverBitmap(bitmap: Bitmap, url: String) {
        GlobalScope.launch {
            // Saving the cover is best-effort; failures are ignored
            try {
                AppUtils.saveBitmap(
                    bitmap,
                    "${AppUtils.getApp().externalCacheDir?.absolutePath}${File.separator}VideoCover${File.separator}${url.hashCode()}.png",
                    Bitmap.CompressFormat.JPEG
                )
            } catch (e: Exception) {

            }
        }
    }
}
