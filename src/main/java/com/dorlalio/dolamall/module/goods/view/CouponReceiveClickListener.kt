/*
 * Handles taps on a coupon row's receive button by asking the hosting activity's coupon presenter
 * to claim the row's coupon.
 */
package com.dorlalio.dolamall.module.goods.view

import android.view.View
import com.dorlalio.dolamall.app.DorlaLioActivity
import app.coupon.presenter.CouponView
import common.util.AppUtils

class CouponReceiveClickListener(private val listView: GoodsCouponListView) : View.OnClickListener {

    override fun onClick(v: View?) {
        //判断优惠券是否可领取的
        if (listView.coupon?.canReceive() == false) return
        //禁止重复提交优惠券
        if (listView.coupon?.receiveFinish()!!) return
        // Nothing happens if the coupon has no id or if the activity is not both a
        // DorlaLioActivity and a CouponView, because each as? cast then yields null.
        listView.coupon?.coupon_id?.let {
            ((AppUtils.getActivityByContext(listView.context) as? DorlaLioActivity<*>) as? CouponView)?.getCouponPresenter()?.receiveCoupon(listView.coupon?.coupon_id!!)
        }

    }
}
