/*
 * Runnable that clears Glide's disk cache, which Glide requires off the main thread; a null
 * context throws.
 */
package app.image

import android.content.Context
import com.bumptech.glide.Glide

class DiskCacheClearer(val context: Context?) : Runnable {

  override fun run() =
    Glide.get(context!!).clearDiskCache()

}
