/*
 * Horizontal playback bar that inflates its own layout and exposes the seek bar and the mute icon
 * to VideoPlayView. The caller feeds it the current position, the buffered amount and the total
 * length. Each setter updates the seek bar, and the position and total setters also update the
 * matching time label through SessionHelper.formatDuration.
 */
package com.dorlalio.dolamall.module.common.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.dorlalio.dolamall.R
import app.util.SessionHelper

class VideoControlView : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_video_control, this)
        // All three constructors repeat this setup, so a change to one must be copied to the
        // others.
        progressBar.progress = 0
        progressBar.secondaryProgress = 0
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_video_control, this)
        progressBar.progress = 0
        progressBar.secondaryProgress = 0
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_video_control, this)
        progressBar.progress = 0
        progressBar.secondaryProgress = 0
    }

    /**
     * Looked up on every access rather than cached.
     */
    val progressBar: SeekBar get() = findViewById<AppCompatSeekBar>(R.id.videoControlProgressBar)

    val voiceImage: ImageView get() = findViewById(R.id.videoControlVoice)

    /**
     * The position is narrowed to Int for the seek bar, so the max set by setTotal must use the
     * same unit.
     */
    fun setProgress(p: Long) {
        progressBar.progress = p.toInt()
        findViewById<TextView>(R.id.videoControlProgressText).text =
            SessionHelper.formatDuration(p)
    }

    fun setSecondaryProgress(p: Int) {
        progressBar.secondaryProgress = p
    }

    fun setTotal(total: Int) {
        progressBar.max = total
        findViewById<TextView>(R.id.videoControlTotal).text = SessionHelper.formatDuration(total.toLong())
    }
}
