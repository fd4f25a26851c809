/*
 * Draws one coupon row from a CouponBean and turns taps on it into CouponEvent posts. When enable
 * is 1, the row gets the normal background and a selectable check icon that mirrors selected;
 * otherwise it gets a gray background and the unusable icon. A new free coupon hides the price
 * block, shows the free label and uses the free title as its term text. A tap on the row or the
 * icon of an enabled coupon posts member_coupon_id to choose it, or 0 to clear it. The event also
 * carries the coupon's seller_id.
 */
package com.dorlalio.dolamall.module.coupon.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.TimeUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.bean.coupon.CouponEvent
import app.util.ViewUtils
import java.util.Date
import kotlinx.android.synthetic.main.view_coupon_store_item.view.*
import org.greenrobot.eventbus.EventBus

class CouponStoreItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    init {

        View.inflate(context, R.layout.view_coupon_store_item, this)
    }

    fun setData(data : CouponBean){

        if (data.enable == 1){
            contentLayout.setBackgroundResource(R.mipmap.coupon_store_bg)
            ivSelect.setImageResource(R.drawable.selector_cart_select)
            // Selection state is applied only in this branch, so a disabled row keeps whatever
            // selected state the icon already had.
            ivSelect.isSelected = data.selected == 1
        }else{
            ivSelect.setImageResource(R.mipmap.select_ubable)
            contentLayout.setBackgroundResource(R.mipmap.coupon_store_bg_gray)
        }

        tvPrice.text = ViewUtils.formatPrice(data.amount)
        tvTerm.text = data.use_term
        // end_time holds seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects, then formatted as yyyy/MM/dd after the expiration label.
        tvTime.text = StringBuilder().append(context.getString(R.string.expiration_date))
            .append(TimeUtils.date2String(Date(data.end_time*1000), "yyyy/MM/dd")).toString()

        ViewUtils.setVisible(priceLayout, !data.isNewFreeCoupon())
        ViewUtils.setVisible(tvFree, data.isNewFreeCoupon())
        if (data.isNewFreeCoupon()){
            // This replaces the use_term text set a few lines above.
            tvTerm.setText(R.string.coupon_free_title)
        }

        contentLayout.setOnClickListener {
            if (data.enable == 1){
                // Tapping an already selected coupon sends 0, so a second tap clears the choice
                // rather than picking it again.
                val couponId = if (data.selected == 1) {
                    0
                }else {
                    data.member_coupon_id
                }
                EventBus.getDefault().post(CouponEvent(couponId, true, data.seller_id))
            }
        }

        // The icon repeats the row's logic so that both targets behave the same; disabled coupons
        // post nothing from either.
        ivSelect.setOnClickListener {
            if (data.enable == 1){
                val couponId = if (data.selected == 1) {
                    0
                }else {
                    data.member_coupon_id
                }
                EventBus.getDefault().post(CouponEvent(couponId, true, data.seller_id))
            }
        }
    }
}
