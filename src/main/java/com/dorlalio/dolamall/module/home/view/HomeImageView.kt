package com.dorlalio.dolamall.module.home.view

import android.content.Context
import android.util.AttributeSet

import com.dorlalio.dolamall.widget.CornersGifView

import o.a0.t_2

/**
 * Every constructor applies the same corner size, so the rounding holds whether the view is built
 * in code or from XML.
 */
class HomeImageView : CornersGifView {
    constructor(context: Context) : super(context) {
        setCornerSize(t_2.l(8f))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setCornerSize(t_2.l(8f))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setCornerSize(t_2.l(8f))
    }
}
