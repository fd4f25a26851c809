/*
 * Pairs a share option's title with an image resource id, which defaults to zero.
 */
package com.dorlalio.dolamall.bean.common

data class ShareMenuItem (
    var title: String? = null,
    var imageResId: Int = 0
)
