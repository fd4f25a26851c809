/*
 * Holds one image reference as a local Uri, a URL string, or both; either may be null.
 */
package com.dorlalio.library.image.album.bean

import android.net.Uri

class BaseImageItem {
    var imagePath: Uri? = null
    var imageUrl: String? = null
}
