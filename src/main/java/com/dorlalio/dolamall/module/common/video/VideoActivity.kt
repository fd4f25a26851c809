/*
 * Shows one video passed in the intent and plays it at once in a VideoPlayView, with a white close
 * icon and a white title on the toolbar. The activity drives the view's lifecycle: onPause pauses
 * a playing video and saves its position, and onResume resumes from that position or shows the
 * cover.
 */
package com.dorlalio.dolamall.module.common.video

import android.os.Parcelable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.mvp.BasePresenter
import app.placeholder.PlaceholderPresenterImpl
import app.placeholder.PlaceholderView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.common.VideoBean
import com.dorlalio.dolamall.module.common.view.VideoPlayView
import app.util.ViewUtils

class VideoActivity : DorlaLioActivity<PlaceholderPresenterImpl>(), PlaceholderView {
    /**
     * Resolves to null when the mData extra is missing or is a Parcelable of another type.
     */
    private val videoBean by lazy { intent.getParcelableExtra<Parcelable>("mData") as? VideoBean }

    override fun getLayoutId() = R.layout.activity_video

    override fun createPresenter(): PlaceholderPresenterImpl = PlaceholderPresenterImpl(this)

    override fun afterInitView() {
        findViewById<Toolbar>(R.id.base_toolbar).setNavigationIcon(R.mipmap.white_close)
        findViewById<TextView>(R.id.common_tv_title).setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    override fun initData() {
        if (videoBean == null) {
            showToast(ViewUtils.getString(R.string.data_error))
            finish()
        }
        // Type 0 makes the play button restart playback instead of opening the photo preview, and
        // no banner list is passed.
        findViewById<VideoPlayView>(R.id.videoPlayView).type = 0
        findViewById<VideoPlayView>(R.id.videoPlayView).setData(videoBean, null)
        findViewById<VideoPlayView>(R.id.videoPlayView).startPlayback()
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoPlayView>(R.id.videoPlayView).pauseIfPlaying()
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoPlayView>(R.id.videoPlayView).resumeOrLoad()
    }
}
