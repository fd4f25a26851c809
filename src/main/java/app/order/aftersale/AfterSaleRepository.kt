/*
 * Implements AfterSaleApi by creating a TradeApi service through ServiceFactory on every call.
 * Each method maps one after-sale request onto one TradeApi endpoint and returns the raw
 * ResponseBody stream, so parsing is left to the subscriber.
 */
package app.order.aftersale

import app.http.ServiceFactory
import trade.api.TradeApi
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class AfterSaleRepository : AfterSaleApi {

    /**
     * The type parameter is sent to TradeApi as sku_id.
     */
    override fun getRefundInfo(order_sn: String, type: Int): Observable<ResponseBody> {
        return ServiceFactory.create<TradeApi>(TradeApi::class.java)
            .getRefundPreview(order_sn = order_sn, sku_id = type)
    }

    override fun getRefundReasons(): Observable<ResponseBody> {
        // Fetches the refund reason dictionary through the generic fetchUrl call with a fixed path
        // and query, not through a dedicated endpoint.
        return ServiceFactory.create(TradeApi::class.java).fetchUrl("/dict?type=REFUND_RESON")
    }

    override fun applyRefund(
        order_sn: String, type: Int, addressId: Int, refund_reason: String,
        account_type: String, return_account: String, customer_remark: String,
        bank_name: String, bank_account_number: String, bank_account_name: String,
        bank_deposit_name: String
    ): Observable<ResponseBody> {
        // applyRefund goes to the TradeApi endpoint applyReturnGoods, while applyRefundWithVoucher
        // below goes to TradeApi.applyRefund. In both, all eleven arguments pass through in the
        // same order.
        return ServiceFactory.create<TradeApi>(TradeApi::class.java).applyReturnGoods(
            order_sn, type, addressId, refund_reason, account_type, return_account, customer_remark,
            bank_name, bank_account_number, bank_account_name, bank_deposit_name
        )
    }

    override fun applyRefundWithVoucher(
        order_sn: String, type: Int, addressId: Int, refund_reason: String,
        account_type: String, return_account: String, customer_remark: String,
        bank_name: String, bank_account_number: String, bank_account_name: String,
        bank_deposit_name: String
    ): Observable<ResponseBody> {
        return ServiceFactory.create<TradeApi>(TradeApi::class.java).applyRefund(
            order_sn, type, addressId, refund_reason, account_type, return_account, customer_remark,
            bank_name, bank_account_number, bank_account_name, bank_deposit_name
        )
    }
}
