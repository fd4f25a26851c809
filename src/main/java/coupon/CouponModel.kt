package coupon

import app.mvp.Model
import com.dorlalio.dolamall.bean.coupon.CouponBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

/**
 * 优惠券接口
 */
interface CouponModel : Model {

    /**
     * 从优惠券中心查询可领取的优惠券
     */
    fun fetchCouponBeans(goodsSellerId: Int): Observable<List<CouponBean>>

    /**
     * 从我的优惠券中查询可使用的优惠券
     */
    fun fetchUsableCoupons(page: Int): Observable<ResponseBody>

    /**
     * 查询我的优惠券
     * @param couponType 优惠券状态
     */
    fun fetchCouponsByStatus(couponType: Int, page: Int): Observable<ResponseBody>

    /**
     * 查询商铺优惠券
     * @param seller 商铺id
     * @param page 页码
     */
    fun fetchSellerCoupons(seller: String, page: Int, way: String): Observable<ResponseBody>

}
