/*
 * Shows the first bitmap of a loaded cover list in the player's videoPlayImage view.
 */
package app.video

import android.graphics.Bitmap
import android.widget.ImageView

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.common.view.VideoPlayView

import io.reactivex.rxjava3.functions.Consumer

class VideoCoverConsumer(private val view: VideoPlayView) : Consumer<ArrayList<Bitmap?>> {
    override fun accept(t: ArrayList<Bitmap?>) {
        // An empty list, meaning no cover was obtained, leaves the image untouched.
        if (t.isNotEmpty()) {
            val ivCover: ImageView = view.findViewById(R.id.videoPlayImage)
            ivCover.setImageBitmap(t[0])
        }
    }
}
