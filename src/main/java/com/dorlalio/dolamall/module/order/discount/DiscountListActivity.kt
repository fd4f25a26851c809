/*
 * Shows a list of discount entries passed in through the launching intent, with a total of their
 * discount amounts. The list goes straight to DiscountAdapter, the same data is walked again to
 * add up every nested discount_price, and the close button finishes the activity.
 */
package com.dorlalio.dolamall.module.order.discount

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.discount.DiscountItem
import app.mvp.BasePresenter
import app.order.adapter.DiscountAdapter
import app.order.contract.ContractPresenter
import app.order.contract.ContractView
import app.util.ViewUtils
import kotlinx.android.synthetic.main.activity_discount_list.*

class DiscountListActivity : DorlaLioActivity<ContractPresenter>(), ContractView {
    override fun getLayoutId(): Int
        = R.layout.activity_discount_list

    override fun createPresenter(): ContractPresenter = ContractPresenter(this)

    private val adapter: DiscountAdapter by lazy { DiscountAdapter() }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        setTitleText(getString(R.string.title_promotion_detail))

        discountRecycler.layoutManager = LinearLayoutManager(this);
        discountRecycler.adapter = adapter;

        // A missing extra leaves mData null; the adapter then receives null and the loop below is
        // skipped, so the total stays 0.0.
        val mData: ArrayList<DiscountItem>? = intent?.getParcelableArrayListExtra("mData");
        adapter.setList(mData)
        var all = 0.0
        mData?.forEach { item ->
            item.list?.forEach {
                val price = it.discount_price?.toDouble()
                all += price!!
            }
        }
        // The sum covers both list levels: two nested entries with discounts 1.5 and 2.0 give all
        // = 3.5, shown as a minus sign, a dollar sign and the formatted 3.5.
        tvAllPrice.setText("-$${ViewUtils.formatPrice(all.toString())}")
        tvClose.setOnClickListener { finish() }
    }
}
