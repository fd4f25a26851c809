package app.order.submit2

import app.address.api.AddressApi
import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.order.TradeParams
import q.a.a.b.j
import t.h0
import trade.api.TradeApi

/**
 * Maps each model call straight onto TradeApi or AddressApi. Threading and lifecycle are added by
 * the presenter.
 */
class SubmitOrderModelImpl : SubmitOrderModel {

    override fun getTradeDetail(type: String, from: String): j<h0> {
        return ServiceFactory.create(TradeApi::class.java).getCarts(type, from)
    }

    /**
     * Despite the name, this returns the address list from AddressApi.
     */
    override fun getSubmitCart(): j<h0> {
        return ServiceFactory.create(AddressApi::class.java).getAddresses()
    }

    override fun saveRemark(remark: String): j<h0> {
        return ServiceFactory.create(TradeApi::class.java).setRemark(remark)
    }

    /**
     * Looks up an address by id, and the presenter shows the reply as an AddressBean.
     */
    override fun getTradeByAddress(addrId: Int): j<h0> {
        return ServiceFactory.create(TradeApi::class.java).getAddress(addrId)
    }

    override fun updateAddress(addrId: Int): j<h0> {
        return ServiceFactory.create(TradeApi::class.java).setAddressId(addrId)
    }

    override fun getTradeParams(): j<TradeParams> {
        return ServiceFactory.create(TradeApi::class.java).getTradeParams()
    }

    /**
     * Sends the shipping type; the presenter only reports success or failure.
     */
    override fun getDeliveryFee(type: String): j<h0> {
        return ServiceFactory.create(TradeApi::class.java).setShippingType(type)
    }

    override fun getNativeTrade(way: String): j<h0> {
        // The first argument is always "NATIVE", and only way varies.
        return ServiceFactory.create(TradeApi::class.java).submitTrade("NATIVE", way)
    }

}
