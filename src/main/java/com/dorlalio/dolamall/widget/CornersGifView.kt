package com.dorlalio.dolamall.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view (still images and GIFs, as Glide loads them) whose corners are rounded by the
 * corner size in pixels; 0 leaves them square.
 */
open class CornersGifView : AppCompatImageView {

    private var cornerSize = 0f
    private val clipPath = Path()
    private val clipRect = RectF()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setCornerSize(cornerSize: Int) {
        this.cornerSize = cornerSize.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (cornerSize > 0) {
            clipPath.reset()
            clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.addRoundRect(clipRect, cornerSize, cornerSize, Path.Direction.CW)
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }
}
