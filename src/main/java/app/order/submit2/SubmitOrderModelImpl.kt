/*
 * Implements each model call by building an API client through ServiceFactory on every call and
 * returning its Observable as is; threading and lifecycle binding are applied by the presenter
 * that subscribes.
 */
package app.order.submit2

import app.address.api.AddressApi
import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.order.TradeParams
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import trade.api.TradeApi

class SubmitOrderModelImpl : SubmitOrderModel {

    override fun getTradeDetail(type: String, from: String): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).getCarts(type, from)
    }

    override fun getSubmitCart(): Observable<ResponseBody> {
        // Fetches the address list from AddressApi; the presenter hands the result to
        // showAddressList.
        return ServiceFactory.create(AddressApi::class.java).getAddresses()
    }

    override fun saveRemark(remark: String): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).setRemark(remark)
    }

    override fun getTradeByAddress(addrId: Int): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).getAddress(addrId)
    }

    override fun updateAddress(addrId: Int): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).setAddressId(addrId)
    }

    override fun getTradeParams(): Observable<TradeParams> {
        return ServiceFactory.create(TradeApi::class.java).getCheckoutParams()
    }

    override fun getDeliveryFee(type: String): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).setShippingType(type)
    }

    override fun getNativeTrade(way: String): Observable<ResponseBody> {
        // The first argument is always "NATIVE"; way is the view's getFrom() value, and the
        // presenter calls this only when the amount to pay is at most zero.
        return ServiceFactory.create(TradeApi::class.java).createTrade("NATIVE", way)
    }

}
