package app.order.submit2

import app.mvp.Model
import com.dorlalio.dolamall.bean.order.TradeParams
import q.a.a.b.j
import t.h0

interface SubmitOrderModel : Model {

    /**
     * Sets the trade's shipping type, with PLATFORM_SHIP or PICK_UP coming from the switch.
     */
    fun getDeliveryFee(type: String): j<h0>

    /**
     * type and from come from the view's getType2 and getFrom.
     */
    fun getTradeDetail(type: String, from: String): j<h0>

    /* 查询所有配送地址信息 */
    fun getSubmitCart(): j<h0>

    /* 保存订单留言 */
    fun saveRemark(remark: String): j<h0>

    /* 查询地址详情 */
    fun getTradeByAddress(addrId: Int): j<h0>

    /* 设置交易的配送地址 */
    fun updateAddress(addrId: Int): j<h0>

    fun getTradeParams(): j<TradeParams>

    /**
     * way carries the view's getFrom value.
     */
    fun getNativeTrade(way: String): j<h0>
}
