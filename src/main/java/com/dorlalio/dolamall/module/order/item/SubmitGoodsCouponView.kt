/*
 * A plain container that inflates view_submit_goods_coupon into itself from either constructor.
 * SubmitGoodsView fills its llContent child with one row per promotion notice.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorlalio.dolamall.R

class SubmitGoodsCouponView : LinearLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_submit_goods_coupon, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_submit_goods_coupon, this)
    }
}
