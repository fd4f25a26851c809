/*
 * Abstract presenter tying a CouponView to a CouponModel, leaving subclasses to decide how
 * receiveCoupon runs and reports.
 */
package app.coupon.presenter

import app.mvp.BasePresenter

abstract class CouponPresenter(v: CouponView,m: CouponModel):BasePresenter<CouponView,CouponModel>(v,m) {


    abstract fun receiveCoupon(id: Int)
}
