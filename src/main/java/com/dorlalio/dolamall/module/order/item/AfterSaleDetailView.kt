/*
 * Read-only view that fills its fields from one AfterSaleBean: order number, refund number,
 * creation time, status, reason, both remarks, account type and formatted refund price. Each
 * setData call overwrites every field, so the same view can be refilled.
 */
package com.dorlalio.dolamall.module.order.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.AfterSaleBean
import app.util.ViewUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.android.synthetic.main.view_after_sale_details.view.*
import java.util.Date

class AfterSaleDetailView : LinearLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_after_sale_details, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_after_sale_details, this)
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: AfterSaleBean) {
        tvSn.text = data.order_sn
        refundID.text = data.sn
        // create_time is taken as seconds and scaled to milliseconds for Date, so 1700 becomes
        // 1,700,000 ms before it is formatted as year-month-day and 24-hour time.
        tvCreateTime.text =
            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(data.create_time.toLong() * 1000))
        tvStatus.text = data.refund_status_text
        tvReason.text = data.refund_reason
        tvDe.text = data.customer_remark
        SellerRemark.text = data.seller_remark
        tvAccountType.text = data.account_type_text
        tvRefundPrice.text = "$${ViewUtils.formatPrice(data.refund_price)}"
    }
}
