/*
 * Loads a single order by its sn and shows its details. start() puts the sn under the "id" extra,
 * and initData reads it back, falling back to "0", then asks the presenter to load that order.
 * onOrderLoaded fills the details view when the load succeeds, or switches the status view to its
 * error state when it fails.
 */
package com.dorlalio.dolamall.module.order.details

import android.content.Context
import android.content.Intent
import com.classic.common.MultipleStatusView
import app.mvp.BasePresenter
import app.res.ids.ViewIds
import order.list.OrderListPresenter
import order.list.OrderListPresenterImpl
import order.list.OrderListView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.order.item.OrderDetailsView

/**
 * The presenter is typed as a generic BasePresenter, so it must be cast to OrderListPresenter
 * before loadOrder can be called.
 */
class OrderDetailsActivity : DorlaLioActivity<BasePresenter<*, *>>(), OrderListView {

    companion object {
        @JvmStatic
        fun start(context:Context,order_sn: String){
            context.startActivity(Intent(context, OrderDetailsActivity::class.java).putExtra("id", order_sn))
        }
    }
    override fun getLayoutId() = R.layout.activity_order_details
    override fun createPresenter(): BasePresenter<*, *> = OrderListPresenterImpl(this)

    override fun initData() {
        setTitleText(getString(R.string.order_details))
        val id = intent?.getStringExtra("id")?:"0"
        (getPresenter() as OrderListPresenter).loadOrder(id)
    }

    override fun getOrderType(): String = ""

    override fun finishRefresh(code: Int, type: String) {
        TODO("Not yet implemented")
    }

    override fun showOrders(success: Boolean, index: Int, orders: List<OrderBean>?) {
    }

    override fun onOrderLoaded(success: Boolean, bean: OrderBean?) {
        // A success that comes with a null bean does nothing: neither the details nor the error
        // state is shown.
        if (success)
            bean?.let {
                findViewById<OrderDetailsView>(ViewIds.orderDetails).setDetails(it)
            }
        else findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
    }
}
