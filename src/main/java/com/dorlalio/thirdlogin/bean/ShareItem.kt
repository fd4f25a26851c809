/*
 * Describes content to share and its target, to, which defaults to SHARE_TO_FACEBOOK; the
 * companion constants are the target values.
 */
package com.dorlalio.thirdlogin.bean

import android.graphics.Bitmap

class ShareItem {
    var to: Int = SHARE_TO_FACEBOOK
    var title: String? = null
    var shareUrl: String? = null
    var image: String? = null
    var bitmap: Bitmap? = null

    companion object {
        const val SHARE_TO_FACEBOOK = 1
        const val SHARE_TO_WE_CHAT = 2
        const val SHARE_TO_MOMENTS = 3
    }
}
