/*
 * Shows one after-sale record. initData sets the title and asks the after-sale presenter to load
 * the detail from the launching intent, then attaches the goods list. When the detail arrives,
 * showDetail fills the header view with the refund and hands the refunded goods to the list
 * adapter. The list callback is left empty because this screen shows only one record.
 */
package com.dorlalio.dolamall.module.order.sale.details

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import app.order.adapter.AfterSaleDetailAdapter
import app.order.aftersale.list.AfterSaleListPresenter
import app.order.aftersale.list.AfterSaleListPresenterBase
import app.order.aftersale.list.AfterSaleListView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.AfterSaleBean
import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean
import com.dorlalio.dolamall.module.order.item.AfterSaleDetailView

class AfterSaleDetailsActivity : DorlaLioActivity<AfterSaleListPresenter>(), AfterSaleListView {

    override fun showList(success: Boolean, page: Int, list: MutableList<AfterSaleBean>?) {
    }

    private val adapter by lazy {
        AfterSaleDetailAdapter()
    }

    override fun showDetail(data: AfterSaleDetailBean) {
        // The refund part must be non-null when the detail arrives, because the !! throws
        // otherwise. The goods go to the same lazy adapter that initData attached to
        // detailsRecycler, so the list redraws in place.
        findViewById<AfterSaleDetailView>(ViewIds.afterSaleDetailView).setData(data.refund!!)
        adapter.setList(data.refund_goods)
    }

    override fun createPresenter() = AfterSaleListPresenter(this)

    override fun getLayoutId() = R.layout.activity_after_sale_details

    override fun initData() {
        setTitleText(getString(R.string.after_sale_details))

        (getPresenter() as AfterSaleListPresenterBase).loadDetail(intent)

        findViewById<RecyclerView>(ViewIds.detailsRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.detailsRecycler).adapter = adapter
    }

}
