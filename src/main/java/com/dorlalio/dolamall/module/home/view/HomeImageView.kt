/*
 * A CornersGifView whose corner size is set to 8dp, converted to pixels, by whichever of its three
 * constructors creates it.
 */
package com.dorlalio.dolamall.module.home.view

import android.content.Context
import android.util.AttributeSet

import com.dorlalio.dolamall.widget.CornersGifView

import common.util.AppUtils

class HomeImageView : CornersGifView {
    constructor(context: Context) : super(context) {
        setCornerSize(AppUtils.dp2px(8f))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setCornerSize(AppUtils.dp2px(8f))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setCornerSize(AppUtils.dp2px(8f))
    }
}
