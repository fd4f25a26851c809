/*
 * Plays a single video in a VideoView over a cover image, with a loading spinner, a play button
 * and a VideoControlView bar for seeking and muting. setData stores the bean, startPlayback shows
 * the video and sets its path, and the prepared listener starts the player, begins the
 * once-per-second ProgressUpdater and reapplies the mute state. seekPosition is -1 when unset and
 * carries the playback position across pause, detach and resume, so the next prepare can seek
 * back. When no position is saved, or when the video completes, loadCover shows the cover and
 * loads it on an IO thread through a disposable that is dropped on detach.
 */
package com.dorlalio.dolamall.module.common.view

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.CommonBannerBean
import com.dorlalio.dolamall.bean.common.VideoBean
import com.dorlalio.dolamall.module.common.photo.PhotoPreviewActivity
import com.dorlalio.dolamall.module.common.video.view.VideoControlView
import app.video.EmptyAction
import app.video.ThrowableIgnorer
import app.video.VideoCoverConsumer
import app.video.VideoCoverLoader
import com.blankj.utilcode.util.LogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class VideoPlayView : ConstraintLayout {
    /**
     * Each constructor inflates the layout and wires the listeners the same way, and seekPosition
     * starts at -1, meaning there is no position to restore.
     */
    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.BLACK)
        View.inflate(context, R.layout.layout_video_play, this)
        setupListeners()
        findViewById<ImageView>(R.id.videoPlayPlayOrPause).setOnClickListener(PlayClickListener(this))
        seekPosition = -1
        progressUpdater = ProgressUpdater(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setBackgroundColor(Color.BLACK)
        View.inflate(context, R.layout.layout_video_play, this)
        setupListeners()
        findViewById<ImageView>(R.id.videoPlayPlayOrPause).setOnClickListener(PlayClickListener(this))
        seekPosition = -1
        progressUpdater = ProgressUpdater(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundColor(Color.BLACK)
        View.inflate(context, R.layout.layout_video_play, this)
        setupListeners()
        findViewById<ImageView>(R.id.videoPlayPlayOrPause).setOnClickListener(PlayClickListener(this))
        seekPosition = -1
        progressUpdater = ProgressUpdater(this)
    }

    /**
     * A value of 1 makes the play button open the banner list in PhotoPreviewActivity; any other
     * value plays the video.
     */
    var type = 0
    private var seekPosition: Int
    private var videoBean: VideoBean? = null
    /**
     * True while the user drags the seek bar; during that time ProgressUpdater neither writes
     * progress nor reschedules itself.
     */
    var isTracking = false
    private var mediaPlayer: MediaPlayer? = null
    private var normalVolume = 0.75f

    fun setData(bean: VideoBean?, beanList: List<CommonBannerBean>?) {
        videoBean = bean
        // Banners are appended, so calling setData more than once accumulates entries; a null or
        // empty list adds nothing.
        if (!beanList.isNullOrEmpty()) bannerList.addAll(beanList)
    }

    /**
     * Does nothing without a bean. Playback itself starts later, in the prepared listener, and the
     * spinner stays visible until rendering begins.
     */
    fun startPlayback() {
        videoBean?.run {
            findViewById<VideoView>(R.id.videoPlayItemView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.videoPlayProgressBar).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.videoPlayPlayOrPause).visibility = View.GONE
            setLoading(true)
            findViewById<VideoView>(R.id.videoPlayItemView).setVideoPath(videoUrl)
        }
    }

    fun pauseIfPlaying() {
        if (findViewById<VideoView>(R.id.videoPlayItemView).isPlaying) {
            // The position is saved only while the video is playing, so a paused or unprepared
            // video leaves seekPosition as it was.
            seekPosition = findViewById<VideoView>(R.id.videoPlayItemView).currentPosition
            findViewById<VideoView>(R.id.videoPlayItemView).pause()
        }
    }

    fun resumeOrLoad() {
        // A saved position means a video was in progress, so the VideoView is resumed and the
        // prepared listener seeks back. Otherwise the cover is shown and the user must press play.
        if (seekPosition != -1) {
            setLoading(true)
            findViewById<VideoView>(R.id.videoPlayItemView).resume()
        } else {
            loadCover()
        }
    }

    fun setupListeners() {
        findViewById<VideoView>(R.id.videoPlayItemView).setOnPreparedListener {
            mediaPlayer = it
            it.start()
            post(progressUpdater)
            // The mute state is reapplied from the icon, because the new player starts at its
            // default volume. After restoring a saved position, the flag is cleared.
            setVoice(findViewById<VideoControlView>(R.id.videoPlayProgressBar).voiceImage.isSelected)
            if (seekPosition > 0) {
                findViewById<VideoView>(R.id.videoPlayItemView).seekTo(seekPosition)
                seekPosition = -1
            }
        }

        // Returning true marks each info event as handled. Rendering start hides the cover, and
        // the buffering events turn the spinner on and off.
        findViewById<VideoView>(R.id.videoPlayItemView).setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                findViewById<ImageView>(R.id.videoPlayImage).visibility = View.GONE
                setLoading(false)
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setLoading(true)
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setLoading(false)
            }
            true
        }
        findViewById<VideoControlView>(R.id.videoPlayProgressBar).progressBar.setOnSeekBarChangeListener(
            object :
                SeekBar.OnSeekBarChangeListener {
                // Holds the last progress seen, or -1 when there is none. It also picks up
                // progress set by the updater, but a seek happens only on release.
                var seekTarget = -1

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    findViewById<VideoControlView>(R.id.videoPlayProgressBar).setProgress(progress.toLong())
                    seekTarget = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isTracking = true
                    // The updater is stopped so it cannot move the thumb away from the user's
                    // drag.
                    removeCallbacks(progressUpdater)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isTracking = false
                    // The progress value goes straight to seekTo as milliseconds, matching the
                    // duration that setTotal uses as the max.
                    if (seekTarget != -1) findViewById<VideoView>(R.id.videoPlayItemView).seekTo(seekTarget)
                    seekTarget = -1
                    post(progressUpdater)
                }
            })
        findViewById<VideoView>(R.id.videoPlayItemView).setOnCompletionListener {
            // After completion the bar returns to zero, and the cover with its play button is
            // shown again.
            findViewById<VideoControlView>(R.id.videoPlayProgressBar).setProgress(ZERO.toLong())
            loadCover()
        }
        // The icon's selected state is the mute flag, so each click toggles it.
        findViewById<VideoControlView>(R.id.videoPlayProgressBar).voiceImage.setOnClickListener {
            // 获取声音
            val voiceset = findViewById<VideoControlView>(R.id.videoPlayProgressBar).voiceImage.isSelected
            // 设置声音
            setVoice(!voiceset)
        }
    }

    private fun setVoice(mute: Boolean) {
        mediaPlayer?.run {
            // Muting sets both channels to 0 and unmuting sets them to normalVolume (0.75). The
            // icon is updated only when a player exists.
            val v = if (mute) 0f else normalVolume
            setVolume(v, v)
            findViewById<VideoControlView>(R.id.videoPlayProgressBar).voiceImage.isSelected = mute
        }
    }

    fun setLoading(show: Boolean) {
        findViewById<ProgressBar>(R.id.videoPlayLoading).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach resumes from a saved position or falls back to the cover, the same as the
        // activity's onResume.
        resumeOrLoad()
    }

    override fun onDetachedFromWindow() {
        // Debug-level log
        LogUtils.log(
            3,
            VideoPlayView::class.java.simpleName,
            "onDetachedFromWindow: 是否正在播放：${if (findViewById<VideoView>(R.id.videoPlayItemView).isPlaying) "是" else "否"}"
        )
        pauseIfPlaying()
        // The VideoView detaches before this view and has already released its player, so the
        // last progress shown stands in for the position while the video is showing.
        if (seekPosition == -1 && findViewById<VideoView>(R.id.videoPlayItemView).visibility == View.VISIBLE)
            seekPosition = findViewById<VideoControlView>(R.id.videoPlayProgressBar).progressBar.progress.takeIf { it > 0 } ?: -1
        // Disposing stops a pending cover load from delivering to a detached view.
        disposable?.dispose()
        disposable = null
        super.onDetachedFromWindow()
    }

    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }

    fun loadCover() {
        videoBean?.run {
            findViewById<VideoView>(R.id.videoPlayItemView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.videoPlayProgressBar).visibility = View.GONE
            findViewById<ImageView>(R.id.videoPlayImage).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.videoPlayPlayOrPause).visibility = View.VISIBLE
            setLoading(false)
            val url = videoUrl
            // The default image is shown while the cover loads.
            findViewById<ImageView>(R.id.videoPlayImage).setImageResource(R.mipmap.default_img)

            VideoCoverLoader(
                this@VideoPlayView,
                url
            ).let {
                // Any earlier load is disposed first, so only the latest request can deliver to
                // the consumer.
                disposable?.dispose()
                disposable = null
                // The single item is mapped through VideoCoverLoader on an IO thread, and results
                // reach VideoCoverConsumer on the main thread. Errors go to ThrowableIgnorer and
                // completion goes to EmptyAction.
                disposable = Observable
                    .just(1).flatMap(it, false, Int.MAX_VALUE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VideoCoverConsumer(this@VideoPlayView), ThrowableIgnorer.instance, EmptyAction.instance)
            }
        }
    }

    private var disposable: Disposable? = null

    /**
     * Refreshes the bar from the VideoView and schedules the next run at the next whole second of
     * playback.
     */
    class ProgressUpdater(private val playView: VideoPlayView) : Runnable {
        override fun run() {
            playView.run {
                var s = 0
                if (findViewById<VideoView>(R.id.videoPlayItemView) != null && !isTracking) {
                    s = findViewById<VideoView>(R.id.videoPlayItemView).currentPosition
                    val total = findViewById<VideoView>(R.id.videoPlayItemView).duration
                    if (total > 0) {
                        findViewById<VideoControlView>(R.id.videoPlayProgressBar).setProgress(s.toLong())
                        findViewById<VideoControlView>(R.id.videoPlayProgressBar).setTotal(total)
                    }
                    // bufferPercentage runs from 0 to 100, so secondary progress spans 0 to 1000.
                    val p = findViewById<VideoView>(R.id.videoPlayItemView).bufferPercentage
                    findViewById<VideoControlView>(R.id.videoPlayProgressBar).setSecondaryProgress(
                        p * 10
                    )
                }
                if (!isTracking && findViewById<VideoView>(R.id.videoPlayItemView).isPlaying)
                    // For example, at position 2350 ms the delay is 1000 - 350 = 650 ms, so the
                    // next run lands near 3000. The loop stops once the video is paused or while
                    // the user drags.
                    playView.postDelayed(playView.progressUpdater, 1000 - s % 1000.toLong())
            }
        }
    }

    private val progressUpdater: Runnable

    private val bannerList = ArrayList<CommonBannerBean>()

    companion object {
        const val ZERO = 0
    }

    class PlayClickListener(private val playView: VideoPlayView) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (playView.videoBean != null) {
                if (playView.type == 1) {
                    PhotoPreviewActivity.start(playView.context, playView.bannerList, 0)
                } else playView.startPlayback()
            }
        }
    }
}
