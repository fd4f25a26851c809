/*
 * A collapsible white panel listing the orders tied to a bank transfer voucher. The init block
 * styles and inflates the panel, connects the list to the lazily built adapter, wires the toggle
 * and starts collapsed. bindBankTransferVoucher() fills the list and shows the panel only when
 * there are at least two orders. The toggle opens and closes the header and list together, and
 * openOrderDetail is read by the adapter each time it binds a row.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean
import com.dorlalio.dolamall.ext.setVisible
import common.util.AppUtils
import kotlinx.android.synthetic.main.view_relation_order.view.*

class RelationOrderView : LinearLayout {

    // Changing this through setClickOpenOrderDetail() updates the header marker at once, but rows
    // already bound keep their marker until they are bound again.
    var openOrderDetail: Boolean = true

    // First built inside init, when it is set as the list's adapter, so this view is handed over
    // while still being constructed.
    private val relationOrderAdapter: RelationOrderAdapter by lazy {
        RelationOrderAdapter(this, R.layout.item_recycler_relation_order)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    // With no primary constructor, each of the three constructors calls super and then runs this
    // block, so all of them share this setup.
    init {
        setPadding(AppUtils.dp2px(16f), 0, AppUtils.dp2px(16f), AppUtils.dp2px(8f))
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL
        inflate(context, R.layout.view_relation_order, this)

        relationOrderList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = relationOrderAdapter
            addItemDecoration(RelationItemDecoration())
        }

        relationOrderOpen.setOnClickListener(OpenToggleClickListener(this))

        // The related order list starts collapsed
        relationOrderListHeader.visibility = View.GONE
        relationOrderList.visibility = View.GONE
        relationOrderOpen.isSelected = false
    }

    fun setClickOpenOrderDetail(openOrderDetail: Boolean) {
        this.openOrderDetail = openOrderDetail
        relationOrderListHeaderMore.setVisible(this.openOrderDetail)
    }

    class OpenToggleClickListener(val owner: RelationOrderView) : OnClickListener {
        override fun onClick(view: View) {
            // The list's visibility is the only open/closed state. The button's selected flag is
            // set to match it on every toggle.
            if (owner.relationOrderList.visibility == View.VISIBLE) {
                owner.relationOrderOpen.isSelected = false
                owner.relationOrderListHeader.visibility = View.GONE
                owner.relationOrderList.visibility = View.GONE
            } else {
                owner.relationOrderOpen.isSelected = true
                owner.relationOrderListHeader.visibility = View.VISIBLE
                owner.relationOrderList.visibility = View.VISIBLE
            }
        }
    }

    fun bindBankTransferVoucher(bean: BankTransferVoucherBean?) {
        // A null bean, a null list, or a list of 0 or 1 orders hides the whole panel and does not
        // clear the adapter. Two or more orders replace the list and show the panel.
        if ((bean?.order_info_list?.size ?: 0) > 1) {
            relationOrderAdapter.setList(bean?.order_info_list)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    // Overrides nothing, so it adds no offsets and draws nothing.
    class RelationItemDecoration : RecyclerView.ItemDecoration()

}
