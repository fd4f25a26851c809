package coupon

import app.mvp.BasePresenter

/**
 * 优惠券管理
 */
abstract class CouponPresenter(v: CouponView, m: CouponModel) : BasePresenter<CouponView, CouponModel>(v, m) {

    /**
     * 加载优惠券
     * @param page 要获取第几页的优惠券数据
     */
    abstract fun loadCouponList(page: Int)

    /**
     * 加载更多优惠券
     * @param page 要获取第几页的优惠券数据
     */
    abstract fun loadCoupons(page: Int)

    /**
     * 领取优惠券
     * @param sellerId 商店id
     */
    abstract fun loadSellerCoupons(sellerId: String, page: Int, way: String)

}
