package app.preview.photo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.CommonBannerBean
import com.dorlalio.dolamall.module.common.view.VideoPlayView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * Banner pages of images and videos. An image page shows previewInfoImage, a video page shows
 * previewInfoVideo. The full-screen preview uses it as is; the goods banner subclasses it.
 */
open class PhotoPreviewAdapter(@LayoutRes private val layoutRes: Int) :
    BaseBannerAdapter<CommonBannerBean, PhotoPreviewAdapter.PreviewViewHolder>() {

    constructor() : this(R.layout.adapter_photo_preview)

    /**
     * Video pages bound so far. They are paused and resumed together with the host screen.
     */
    private val videoViews = ArrayList<VideoPlayView>()

    override fun getLayoutId(viewType: Int): Int = layoutRes

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): PreviewViewHolder =
        PreviewViewHolder(itemView)

    override fun onBind(holder: PreviewViewHolder, data: CommonBannerBean, position: Int, pageSize: Int) {
        holder.bindData(data, position, pageSize)
    }

    /**
     * The VideoPlayView type of video pages: 0 plays the video in place, 1 opens the preview.
     */
    open fun getVideoType(): Int = 0

    /**
     * Called after each page is bound. viewType is the item's type (0 image, 1 video).
     */
    open fun onItemBound(holder: PreviewViewHolder, data: CommonBannerBean, position: Int, pageSize: Int, viewType: Int) {}

    fun onPause() {
        videoViews.forEach { it.pauseIfPlaying() }
    }

    fun onResume() {
        videoViews.forEach { it.resumeOrLoad() }
    }

    inner class PreviewViewHolder(itemView: View) : BaseViewHolder<CommonBannerBean>(itemView) {
        override fun bindData(data: CommonBannerBean, position: Int, pageSize: Int) {
            val image = findView<ImageView>(R.id.previewInfoImage)
            val video = findView<VideoPlayView>(R.id.previewInfoVideo)
            ViewUtils.setVisible(image, data.isImage)
            ViewUtils.setVisible(video, data.isVideo)
            if (data.isVideo) {
                // A video page opens the preview on the whole banner list when tapped (type 1).
                video.type = getVideoType()
                // The banner list is handed over once per view, since setData appends it.
                val first = !videoViews.contains(video)
                video.setData(data.videoBean, if (first) mData else null)
                if (first) videoViews.add(video)
            } else {
                ViewUtils.loadImage(image, data.imageBean?.imageUrl)
            }
            onItemBound(this, data, position, pageSize, data.type)
        }
    }
}
