/*
 * Produces a video's cover bitmap as a one-shot Observable for a VideoPlayView, ignoring its Int
 * input. It tries a cached PNG first; otherwise it grabs the opening frame from the video url and
 * hands it off for caching. It then emits a list holding the bitmap, or an empty list.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

import com.dorlalio.dolamall.module.common.video.helper.VideoHelper
import com.dorlalio.dolamall.module.common.view.VideoPlayView

import com.blankj.utilcode.util.ImageUtils
import common.util.AppUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import java.io.File

class VideoCoverLoader(private val view: VideoPlayView, private val videoCoverUrl: String?) : Function<Int, Observable<ArrayList<Bitmap?>>> {
    override fun apply(t: Int): Observable<ArrayList<Bitmap?>> {
        var coverBitmap: Bitmap? = null
        if (videoCoverUrl != null) {
            try {
                // Covers are cached as PNG files named after the url's hash
                val path = "${AppUtils.getApp().externalCacheDir?.absolutePath}${File.separator}VideoCover${File.separator}${videoCoverUrl.hashCode()}.png"
                // A failed lookup, exceptions included, leaves coverBitmap null.
                coverBitmap = ImageUtils.getBitmap(path)
            } catch (e: Exception) {
            }
            if (coverBitmap != null && !coverBitmap.isRecycled) {
            } else {
                // Retriever errors are not caught here, so they propagate out of apply; release
                // runs regardless.
                val retriever = MediaMetadataRetriever()
                try {
                retriever.setDataSource(videoCoverUrl, HashMap<String, String>());
                // Time 0 with OPTION_CLOSEST asks for the frame nearest the very start of the
                // video.
                coverBitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
                } finally {
                    retriever.release()
                }
                // Only a usable frame is handed to VideoHelper for saving.
                if (coverBitmap != null && !coverBitmap.isRecycled) {
                    VideoHelper.saveVideoCoverBitmap(coverBitmap, videoCoverUrl)
                }
            }
        }
        // A null or recycled bitmap yields an empty list rather than a null element.
        val list = ArrayList<Bitmap?>()
        if (coverBitmap != null && !coverBitmap.isRecycled) {
            list.add(coverBitmap)
        }
        return Observable.just(list)
    }
}
