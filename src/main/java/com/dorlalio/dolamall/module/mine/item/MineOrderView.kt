/*
 * Compound view that inflates mine_order and attaches an OrderItemClickListener to each of its
 * five order entries, numbered 0 to 4.
 */
package com.dorlalio.dolamall.module.mine.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import kotlinx.android.synthetic.main.mine_order.view.*

class MineOrderView : LinearLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Must run before the synthetic lookups below, which resolve against these inflated
        // children.
        View.inflate(context, R.layout.mine_order, this)

        // These positions must match the branches in OrderItemClickListener.
        itemWaitPay.setOnClickListener(OrderItemClickListener(0, this))
        itemWaitRog.setOnClickListener(OrderItemClickListener(1, this))
        itemWaitComments.setOnClickListener(OrderItemClickListener(2, this))
        itemWaitRefund.setOnClickListener(OrderItemClickListener(3, this))
        itemOrderAll.setOnClickListener(OrderItemClickListener(4, this))
    }
}
