/*
 * Wraps an image with a type code; isImage is true only when type is 0.
 */
package com.dorlalio.dolamall.bean.comment

import com.dorlalio.dolamall.bean.common.ImageBean

class CommentImage {
    var image: ImageBean? = null
    var type = 0

    val isImage: Boolean
        get() = type == 0
}
