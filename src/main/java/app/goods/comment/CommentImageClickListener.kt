package app.goods.comment

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.bean.common.CommonBannerBean
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.module.common.photo.PhotoPreviewActivity
import com.dorlalio.dolamall.module.goods.view.GoodsCommentItemView

/**
 * Opens the preview on the tapped image. The list is rebuilt from all image URLs in their order, so
 * the holder's adapter position indexes the same image.
 */
class CommentImageClickListener(private val callback: GoodsCommentItemView.CommentImageAdapter, private val viewHolder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = viewHolder.adapterPosition
        val bannerBeans = ArrayList<CommonBannerBean>()
        for (value in callback.data) {
            val imageBean = ImageBean()
            imageBean.imageUrl = value
            val bannerBean = CommonBannerBean(imageBean)
            bannerBeans.add(bannerBean)
        }
        val context = callback.context
        PhotoPreviewActivity.start(context, bannerBeans, position)
    }
}
