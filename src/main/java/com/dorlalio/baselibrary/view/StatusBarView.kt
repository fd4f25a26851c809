/*
 * Reserves a strip as tall as the system status bar: onMeasure takes the width the parent offers
 * and a height that is looked up once and cached in statusBarHeight.
 */
package com.dorlalio.baselibrary.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View

class StatusBarView : View {
    private var statusBarHeight = 0
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    private fun getStatusBarHeight(): Int {
        // Zero means not yet computed, so the resource lookup runs only on the first measure.
        if (statusBarHeight == 0) {
            val sysRes = Resources.getSystem()
            val statusBarHeightId = sysRes.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeightId > 0) {
                statusBarHeight = sysRes.getDimensionPixelSize(statusBarHeightId)
            }
            //针对statusBarHeight如果获取不到设置一个默认值25dp
            if (statusBarHeight <= 0) {
                // 25dp rounded to pixels; at density 2.75, 25*2.75+0.5 = 69.25, truncated to 69px.
                statusBarHeight = (25 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }
        }
        return statusBarHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, getStatusBarHeight())
    }
}
