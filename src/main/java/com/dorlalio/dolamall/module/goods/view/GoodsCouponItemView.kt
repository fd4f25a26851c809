/*
 * Compact coupon chip: bindCoupon stores the coupon, writes its status text and formatted price,
 * and marks the status and layout as selected while the coupon can still be received.
 */
package com.dorlalio.dolamall.module.goods.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.ext.formatPrice

//自定义控件常用构造方法
class GoodsCouponItemView : FrameLayout {
    var coupon: CouponBean? = null

    constructor(context: Context) : super(context) {
        // The layout is inflated without a parent and then added, so its root's own layout_
        // attributes are dropped and FrameLayout's default params apply.
        addView(inflate(getContext(), R.layout.layout_goods_coupon_item, null))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        addView(inflate(getContext(), R.layout.layout_goods_coupon_item, null))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        addView(inflate(getContext(), R.layout.layout_goods_coupon_item, null))
    }

    /**
     * Puts the same selected flag on both views so they always change together; bindCoupon passes
     * canReceive() here.
     */
    fun setSelectedState(selected: Boolean) {
        findViewById<TextView>(R.id.goodsCouponItemStatus).isSelected = selected
        findViewById<LinearLayout>(R.id.goodsCouponItemLayout).isSelected = selected
    }

    fun bindCoupon(couponItem: CouponBean) {
        coupon = couponItem
        val couponAvailable = couponItem.canReceive()
        val couponStatusText = couponItem.getStatusText()
        findViewById<TextView>(R.id.goodsCouponItemStatus).text = couponStatusText
        setSelectedState(couponAvailable)

        findViewById<TextView>(R.id.goodsCouponItemPrice).text = couponItem.coupon_price.formatPrice(false)
    }

}
