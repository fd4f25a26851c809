/*
 * Binds each related order row with its sn, its price prefixed by the dollar string (or empty when
 * order_price is null), and a click listener built from this adapter and the row's order. The
 * row's "more" marker is hidden whenever the parent view's openOrderDetail is false, checked each
 * time the row is bound.
 */
package com.dorlalio.dolamall.module.order.item

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import app.base.BaseListAdapter
import app.order.item.click.RelationOrderClickListener
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.ext.formatPrice
import com.dorlalio.dolamall.ext.resString

/**
 * parentView is kept so each row reads the current openOrderDetail.
 */
class RelationOrderAdapter(val parentView: RelationOrderView, @LayoutRes layoutResId: Int) : BaseListAdapter<OrderBean>(layoutResId, null) {

    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        helper.apply {
            setText(R.id.relationOrderItemNo, item.sn)
            setText(R.id.relationOrderItemPrice, item.order_price?.let { "${R.string.dollar.resString()}${it.formatPrice()}" } ?: "")
            // A new listener is made on every bind, so a recycled row always carries the order it
            // currently shows.
            itemView.setOnClickListener(RelationOrderClickListener(this@RelationOrderAdapter, item))
            setGone(R.id.relationOrderItemMore, !parentView.openOrderDetail)
        }
    }
}
