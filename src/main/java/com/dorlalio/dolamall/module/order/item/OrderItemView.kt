/*
 * Shows one order card: order number, status, a total line with item count and pay state, shop
 * name, a horizontal or vertical list of its SKUs, and an OrderButtonView. setData(OrderBean)
 * fills the header text, then setChildView() builds a new layout manager and adapter on each call.
 * setData(CommentBean) sets only the number and an audit status text and leaves the other views as
 * they were.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.ext.formatPrice
import com.dorlalio.dolamall.ext.resFormat
import com.dorlalio.dolamall.ext.resString
import com.dorlalio.dolamall.ext.setVisible
import app.order.adapter.OrderChildAdapter
import com.dorlalio.dolamall.module.order.details.OrderDetailsActivity
import kotlinx.android.synthetic.main.item_order_view.view.*

class OrderItemView : LinearLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_order_view, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.item_order_view, this)
    }

    // A null sku_list leaves the recycler as it was. An empty list takes the else branch, giving a
    // horizontal layout with moreLayout hidden.
    private fun setChildView(order: OrderBean){
        order.sku_list?.let { skuList ->
            val layoutManager = LinearLayoutManager(context)
            // Three SKUs give a horizontal row with moreLayout hidden, and seven show it. itemType
            // is written on the shared SKU objects themselves.
            if (skuList.size == 1) {
                layoutManager.orientation = RecyclerView.VERTICAL
                moreLayout.setVisible(false)
            } else {
                // Several goods are shown side by side in a horizontal row
                skuList.forEach { it.itemType = 1 }
                layoutManager.orientation = RecyclerView.HORIZONTAL
                // With exactly one SKU, moreLayout is hidden.
                moreLayout.setVisible(skuList.size > 5)
            }
            orderChildRecycler.layoutManager = layoutManager
            // Any SKU tap opens the order details, using "0" when the order has no sn.
            val orderChildAdapter = OrderChildAdapter(order.sku_list?.toMutableList())
            orderChildRecycler.adapter = orderChildAdapter
            orderChildAdapter.setOnItemClickListener { adapter, view, position ->
                OrderDetailsActivity.start(context!!, order.sn ?: "0")
            }
        }
    }

    fun setData(data: OrderBean) {
        tvOrderNo.text = data.sn
        tvOrderStatus.text = data.order_status_text
        // The count is the sum of each SKU's num, so nums 2 and 3 give 5. Only "PAY_NO" selects
        // the unpaid text, and every other value, null included, selects the paid text. A
        // full-width colon, "$" and the formatted order_amount come last.
        tvOrderTotal.text = "${R.string.total_items.resFormat(data.sku_list?.sumBy { it.num } ?: 0)} ${if (data.pay_status == "PAY_NO") R.string.pay_status_no.resString() else R.string.pay_status_already.resString()}：$${data.order_amount.formatPrice()}"
        tvOrderShopName.text = data.seller_name
        setChildView(data)
        findViewById<OrderButtonView>(R.id.orderButton).setData(data)
    }

    fun setData(data: CommentBean){
        tvOrderNo.text = data.order_sn
        // Only "WAIT_AUDIT" gets the first text; every other audit_status, null included, gets the
        // second.
        tvOrderStatus.text = when(data.audit_status){
            "WAIT_AUDIT" -> "待审核"
            else -> "审核通过"
        }
    }

}
