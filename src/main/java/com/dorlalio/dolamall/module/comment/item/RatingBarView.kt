package com.dorlalio.dolamall.module.comment.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorlalio.dolamall.R

/**
 * A row of five stars for one review score. A tap on a star sets the score to that star's count;
 * every change of the score goes to the listener.
 */
class RatingBarView : LinearLayout {

    interface OnRatingChangedListener {
        fun onRatingChanged(RatingCount: Float)
    }

    private var listener: OnRatingChangedListener? = null

    private var star = 0f

    constructor(context: Context) : super(context) {
        addStars()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addStars()
    }

    private fun addStars() {
        orientation = HORIZONTAL
        for (i in 0 until 5) {
            addView(TextView(context).apply {
                text = "★"
                textSize = 22f
                gravity = Gravity.CENTER
                setPadding(6, 0, 6, 0)
                setOnClickListener { setStar((i + 1).toFloat()) }
            })
        }
        showStar()
    }

    /**
     * Shows [star] stars, stars beyond it gray, and tells the listener.
     */
    fun setStar(star: Float) {
        this.star = star
        showStar()
        listener?.onRatingChanged(star)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangedListener) {
        this.listener = listener
    }

    private fun showStar() {
        for (i in 0 until childCount) {
            val color = if (i < star) R.color.red else R.color.gray_control
            (getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(context, color))
        }
    }
}
