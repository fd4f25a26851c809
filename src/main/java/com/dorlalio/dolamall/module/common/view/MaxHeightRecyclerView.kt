/*
 * RecyclerView whose height can be capped at a fraction of the screen height, read from the
 * MaxViewGroup styleable attribute when the view is built from XML. A positive cap turns the
 * parent's height spec into AT_MOST, so the list wraps its content but never grows past the cap.
 */
package com.dorlalio.dolamall.module.common.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import common.util.AppUtils

open class MaxHeightRecyclerView : RecyclerView {
    var maxHeight = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        parseAttributes(attrs)
    }

    fun parseAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxViewGroup)
        // First MaxViewGroup attribute: maximum height as a fraction of the screen height
        val maxHeightRatio = typedArray.getFloat(0, -1f)
        typedArray.recycle()
        // For a ratio of 0.5 on a screen 1920 pixels high, maxHeight becomes 960. Without a window
        // manager the height is -1, which gives a value no greater than zero, and onMeasure then
        // ignores it.
        if (maxHeightRatio != -1f) {
            val wm =
                AppUtils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val screenHeight = if (wm == null) -1 else {
                val outSize = Point()
                wm.defaultDisplay.getSize(outSize)
                outSize.y
            }
            maxHeight = (screenHeight * maxHeightRatio).toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight > 0) MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST
            ) else heightMeasureSpec
        )
    }
}
