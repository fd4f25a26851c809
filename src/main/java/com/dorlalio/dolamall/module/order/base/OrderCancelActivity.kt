/*
 * Shows the items of an order that arrives as a Parcelable under "mData", and sends a cancellation
 * with a reason the user types. The order's sn and sku_list fill the header text and the goods
 * list. Tapping submit either shows a toast for an empty reason, or passes the sn and the reason
 * to the presenter's cancelOrder.
 */
package com.dorlalio.dolamall.module.order.base

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.res.ids.ViewIds
import app.order.adapter.AfterSaleGoodsAdapter
import order.list.OrderListPresenter
import order.list.OrderListPresenterImpl
import order.list.OrderListView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.OrderBean

class OrderCancelActivity : DorlaLioActivity<OrderListPresenterImpl>(), OrderListView {
    override fun getLayoutId(): Int = R.layout.activity_order_cancel
    override fun createPresenter() = OrderListPresenterImpl(this)
    /**
     * Built lazily, so the instance attached to the RecyclerView is the same one that later
     * receives the order's sku_list.
     */
    private val adapter by lazy { AfterSaleGoodsAdapter() }

    override fun initData() {
        setTitleText(getString(R.string.title_cancel_order))
        findViewById<RecyclerView>(ViewIds.cancelRecycler).run {
            layoutManager = LinearLayoutManager(this@OrderCancelActivity)
            adapter = this@OrderCancelActivity.adapter
        }
        // If the extra is absent, order is null. The header and the list then stay empty, but the
        // submit button is still wired.
        val order: OrderBean? = intent?.getParcelableExtra("mData")
        order?.run {
            findViewById<TextView>(ViewIds.tvOrderSn).text = sn
            adapter.setList(sku_list)
        }
        findViewById<TextView>(ViewIds.tvSubmit).setOnClickListener {
            val reason = findViewById<EditText>(ViewIds.edReason).text.toString()
            // Only a truly empty string is rejected. A reason made only of spaces passes, because
            // the text is not trimmed.
            if (reason.isEmpty())
                showToast(ViewUtils.getString(R.string.hint_cancel_reason))
            else
                (getPresenter() as OrderListPresenter).cancelOrder(0, order?.sn ?: "0", reason)
        }
    }

    override fun onOrderLoaded(success: Boolean, bean: OrderBean?) {
        TODO("Not yet implemented")
    }

    override fun showOrders(success: Boolean, index: Int, orders: List<OrderBean>?) {
        TODO("Not yet implemented")
    }

    override fun getOrderType() = ""

    override fun finishRefresh(code: Int, type: String) {
        TODO("Not yet implemented")
    }
}
