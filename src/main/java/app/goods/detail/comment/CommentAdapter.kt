/*
 * Binds comment beans to list rows whose item view is a GoodsCommentItemView. For each row it
 * loads the avatar, fills in name, date and content, and shows a merchant reply only when the
 * reply has text. It passes the comment's images to the row's own image adapter and shows the
 * connecting line on every row except the last.
 */
package app.goods.detail.comment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.res.ids.ViewIds
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.module.goods.view.GoodsCommentItemView
import com.blankj.utilcode.util.TimeUtils
import app.util.ViewUtils
import com.makeramen.roundedimageview.RoundedImageView

class CommentAdapter(data: List<CommentBean>?) : BaseListAdapter<CommentBean>(R.layout.adapter_goodes_detail_comment, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        // Rows whose view is not a GoodsCommentItemView are left unbound.
        val view = holder.itemView as? GoodsCommentItemView ?: return
        // With 3 items, only positions 0 and 1 show the line; position 2 equals itemCount - 1.
        val isShowVerticalLine = holder.adapterPosition != itemCount - 1
        view.findViewById<RoundedImageView>(ViewIds.goodsCommentItemAvatar).apply { ViewUtils.loadImage(this, item.member_face) }
        view.findViewById<TextView>(ViewIds.goodsCommentItemNickName).apply { text = item.member_name }
        // create_time is treated as epoch seconds and multiplied by 1000 to give the milliseconds
        // TimeUtils expects.
        view.findViewById<TextView>(ViewIds.goodsCommentItemTime).apply { text = TimeUtils.millis2String(item.create_time.toLong() * 1000, "yyyy.MM.dd") }
        view.findViewById<TextView>(ViewIds.goodsCommentItemContent).apply { text = item.content }
        view.findViewById<ExpandableTextView>(ViewIds.goodsCommentItemStoreComment).let {
            var content = item.reply?.content
            if (!content.isNullOrEmpty()){
                // The label prefix is added only to non-empty replies, so a missing or empty reply
                // stays empty and hides the view below.
                content = "${ViewUtils.getString(R.string.merchant_response2)}:$content"
            }
            it.setContent(content)
            it.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.imageAdapter.setNewData(item.images?.toMutableList())
        // Visibility is read from the adapter after setNewData, so a null or empty image list
        // hides the image grid.
        view.findViewById<RecyclerView>(ViewIds.goodsCommentItemImages).visibility = if (view.imageAdapter.data.size > 0) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the line's space on the last row.
        view.findViewById<View>(ViewIds.goodsCommentItemLine).visibility = if (isShowVerticalLine) View.VISIBLE else View.INVISIBLE
    }
}
