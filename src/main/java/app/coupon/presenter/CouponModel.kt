/*
 * Model contract for coupon data, exposing the receive-coupon request as an Observable.
 */
package app.coupon.presenter

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface CouponModel:Model {

    fun receiveCoupon(id: Int):Observable<ResponseBody>

}
