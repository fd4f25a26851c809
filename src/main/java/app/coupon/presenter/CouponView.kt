/*
 * View contract that hands out its CouponPresenter to code that holds only the view.
 */
package app.coupon.presenter

import app.mvp.PresenterView

interface CouponView: PresenterView {

    fun getCouponPresenter(): CouponPresenter
}
