/*
 * Renders comment image cells: type 0 shows a loaded picture with a close button, and type 1 shows
 * only the add layout.
 */
package comment.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentImage
import com.makeramen.roundedimageview.RoundedImageView
import app.util.ViewUtils
import com.blankj.utilcode.util.LogUtils

/**
 * The layout can be swapped, and views missing from it are skipped through getViewOrNull, so each
 * visibility toggle is optional.
 */
class CommentImageAdapter(layoutResId: Int = R.layout.item_image_recycler) :
    BaseQuickAdapter<CommentImage, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CommentImage) {
        val image = item as CommentImage
        helper.getViewOrNull<ImageView>(R.id.ivImageClose)?.apply {
            ViewUtils.setVisible(this, image.type == 0)
        }
        helper.getViewOrNull<LinearLayout>(R.id.addLayout)?.apply {
            ViewUtils.setVisible(this, image.type == 1)
        }
        helper.getViewOrNull<RoundedImageView>(R.id.image)?.apply {
            ViewUtils.setVisible(this, image.type == 0)
        }
        LogUtils.d(image.type, image.image?.imageUrl)
        // Only type 0 loads a picture, and a null image or imageUrl passes null to loadImage; any
        // other type besides 0 and 1 hides the picture, the close button and the add layout.
        when (image.type) {
            0 -> {
                helper.getViewOrNull<ImageView>(R.id.image)?.apply {
                    ViewUtils.loadImage(this, image.image?.imageUrl)
                }
            }
        }
    }
}
