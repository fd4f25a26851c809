/*
 * Draws one store block: the seller name and, under it, that store's coupons in a nested vertical
 * RecyclerView. Each coupon is shown through CouponStoreItemAdapter.
 */
package com.dorlalio.dolamall.module.coupon.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponStore
import app.coupon.adapter.CouponStoreItemAdapter
import app.util.ViewUtils
import kotlinx.android.synthetic.main.view_coupon_store.view.*

class CouponStoreView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    init {

        View.inflate(context, R.layout.view_coupon_store, this)
    }

    fun setData(data : CouponStore){

        tvStore.text = data.seller_name
        // The list is hidden when coupon_list is null or empty.
        ViewUtils.setVisible(itemRecycler, data.coupon_list?.isNotEmpty() == true)
        // Each setData call builds a fresh adapter and layout manager, so rebinding a recycled
        // view drops the previous store's list.
        val adapter = CouponStoreItemAdapter()
        itemRecycler.layoutManager = LinearLayoutManager(context)
        itemRecycler.adapter = adapter
        adapter.setList(data.coupon_list)
    }
}
