package coupon

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.coupon.CouponBean

/**
 * 优惠券接口
 */
interface CouponView : PresenterView {

    /**
     * 获取优惠券类型
     */
    fun getCouponType(): Int

    /**
     * 显示优惠券
     * @param data 优惠券数据
     */
    fun showCoupons(success: Boolean, page: Int, data: MutableList<CouponBean>?)

}
