/*
 * Screen contract the presenter drives: getters such as getType2, getFrom and getAddress supply
 * request inputs, and show methods receive results; onFieldUpdated reports remark and shipping
 * updates under those field names, with the sent value or the error message.
 */
package app.order.submit2

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.order.SubmitBean
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.bean.order.TradeParams

interface SubmitOrderView : PresenterView {

    fun getType2(): String

    fun onFieldUpdated(isSuccessed: Boolean, field: String, message: String)

    fun showAddress(address: AddressBean?)

    fun showAddressList(addressList: MutableList<AddressBean>?)

    fun showCouponInfo(count: Int, price: String, hasCoupon: Boolean)

    fun getAddress(): AddressBean?

    fun showTradeParams(params: TradeParams)

    fun showTrade(trade: SubmitBean)

    fun isAddressRequired(): Boolean

    fun getFrom(): String

    fun showPayInfo(success: Boolean, message: String, submitTrade: TradeBean?)

    fun showError(method: String, message: String?)

}
