/*
 * Serves the receive request by building a CouponApi through ServiceFactory on each call; the
 * request runs only once the Observable is subscribed.
 */
package app.coupon.presenter

import app.coupon.api.CouponApi
import app.http.ServiceFactory
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class CouponModelImpl: CouponModel {
    override fun receiveCoupon(id: Int): Observable<ResponseBody> {
        return ServiceFactory.create(CouponApi::class.java).receiveCoupon(id)
    }

}
