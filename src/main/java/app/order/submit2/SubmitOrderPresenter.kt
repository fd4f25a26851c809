/*
 * Abstract presenter for the submit-order screen that ties a SubmitOrderView to a SubmitOrderModel
 * through BasePresenter; the screen's listeners reach it by casting the activity's presenter to
 * this type, so that presenter must extend it.
 */
package app.order.submit2

import app.mvp.BasePresenter
import com.dorlalio.dolamall.bean.order.SubmitCartBean

abstract class SubmitOrderPresenter(v: SubmitOrderView, m: SubmitOrderModel)
    : BasePresenter<SubmitOrderView, SubmitOrderModel>(v, m) {

    /* 设置支付方式 */
    abstract fun setPayType(type: String)

    /* 查询配送地址列表 */
    abstract fun loadAddresses()

    /* 查询交易参数及其地址 */
    abstract fun loadTradeParams()

    /* 查询交易 */
    abstract fun loadTrade()

    /* 更新配送地址并刷新交易 */
    abstract fun refreshDefaultAddress()

    abstract fun setRemark(remark: String)

    /* 设置配送方式 */
    abstract fun setShippingType(type: String)

    /* 提交订单 */
    abstract fun submitOrder(price: Double, deliveryType: String)

    abstract fun updateCouponInfo(list: MutableList<SubmitCartBean>, price: String)
}
