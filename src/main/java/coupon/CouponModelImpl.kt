/*
 * Backs each CouponModel query with a newly created CouponApi service. Store coupons come back as
 * a typed list, while the other three calls return a raw ResponseBody for the caller to parse.
 */
package coupon

import com.dorlalio.dolamall.bean.coupon.CouponBean
import app.http.ServiceFactory
import app.coupon.api.CouponApi
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class CouponModelImpl : CouponModel {

    override fun fetchCouponBeans(goodsSellerId: Int): Observable<List<CouponBean>> {
        return ServiceFactory.create(CouponApi::class.java)
                .getStoreCoupons(goodsSellerId)
    }

    /**
     * Usable coupons and status-filtered coupons both use a fixed page size of 20.
     */
    override fun fetchUsableCoupons(page: Int): Observable<ResponseBody> {
        return ServiceFactory.create(CouponApi::class.java)
                .getAllCoupons(page, 20)
    }

    override fun fetchCouponsByStatus(couponType: Int, page: Int): Observable<ResponseBody> {
        return ServiceFactory.create(CouponApi::class.java)
                .getMyCoupons(couponType, page, 20)
    }

    /**
     * Seller coupons pass page and way through, with no page size argument.
     */
    override fun fetchSellerCoupons(seller: String, page: Int, way: String): Observable<ResponseBody> {
        return ServiceFactory.create(CouponApi::class.java)
                .getSellerCoupons(seller, page, way)
    }


}
