/*
 * Declares the Retrofit endpoints for coupons: receiving one, listing a store's coupons, listing
 * the member's own coupons by status and page, and listing the paged coupon center. Only
 * getStoreCoupons is converted to CouponBean objects, and the rest return a raw ResponseBody for
 * callers to parse.
 */
package app.coupon.api

import com.dorlalio.dolamall.bean.coupon.CouponBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Under Retrofit's rules, paths starting with / resolve from the host root, while receiveCoupon
 * and getAllCoupons resolve relative to the base URL's path.
 */
interface CouponApi {

    /**
     * 领取优惠券
     */
    @POST("members/coupon/{couponId}/receive")
    fun receiveCoupon(@Path("couponId") couponId: Int): Observable<ResponseBody>

    /**
     * 获取店内优惠券
     */
    @GET("/promotions/coupons")
    fun getStoreCoupons(@Query("seller_id") shopId: Int): Observable<List<CouponBean>>

    /**
     * 获取店内优惠券 new
     */
    @POST("/trade/promotion/{seller_id}/seller/{mc_id}/coupons")
    fun getSellerCoupons(@Path("seller_id") shopId: String, @Path("mc_id") categoryId: Int, @Query("way") way: String): Observable<ResponseBody>


    /**
     * 获取我的优惠券
     */
    @GET("/members/coupon")
    fun getMyCoupons(@Query("status") status: Int,  @Query("page_no") pageNo: Int, @Query("page_size") pageSize: Int): Observable<ResponseBody>

    /**
     * 所有优惠券 Coupon center
     */
    @GET("promotions/coupons/all")
    fun getAllCoupons(@Query("page_no") pageNo: Int, @Query("page_size") pageSize: Int): Observable<ResponseBody>
}
