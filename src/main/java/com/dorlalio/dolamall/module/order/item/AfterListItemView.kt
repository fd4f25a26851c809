/*
 * Row view for one after-sale record that shows its number, status text and formatted refund
 * price, and opens the details screen when its details button is tapped.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.AfterSaleBean
import com.dorlalio.dolamall.module.order.sale.details.AfterSaleDetailsActivity
import app.util.ViewUtils
import kotlinx.android.synthetic.main.view_after_list_item.view.*

class AfterListItemView : LinearLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_after_list_item, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_after_list_item, this)
    }

    fun setData(data: AfterSaleBean) {
        tvSn.text = data.sn
        tvStatus.text = data.refund_status_text
        tvReturnPrice.text = "$${ViewUtils.formatPrice(data.refund_price)}"
        tvDetails.setOnClickListener {
            val intent = Intent(context, AfterSaleDetailsActivity::class.java)
            // The details screen receives the record's sn under the key "id"; a null sn is sent as
            // "0".
            intent.putExtra("id", data.sn ?: "0")
            context.startActivity(intent)
        }
    }
}
