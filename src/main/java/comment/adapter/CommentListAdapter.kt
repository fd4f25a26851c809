/*
 * Shows each comment as a list row whose OrderItemView is filled from the CommentBean.
 */
package comment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.module.order.item.OrderItemView

/**
 * The row layout must contain an OrderItemView with id orderItemView, or getView fails on bind.
 */
class CommentListAdapter : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_recycler_comment) {

    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        helper.getView<OrderItemView>(R.id.orderItemView).setData(item as CommentBean)
    }
}
