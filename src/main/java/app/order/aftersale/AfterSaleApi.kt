/*
 * Every call returns the raw ResponseBody, so callers must read and parse the body themselves.
 */
package app.order.aftersale

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

/**
 * The after-sale model: what AfterSalePresenterBase asks of its model. AfterSaleRepository
 * answers it through TradeApi.
 */
interface AfterSaleApi : Model {

    fun getRefundInfo(order_sn: String, type: Int): Observable<ResponseBody>

    fun getRefundReasons(): Observable<ResponseBody>

    /**
     * applyRefund and applyRefundWithVoucher take the same eleven arguments in the same order, so
     * a caller can switch between them without changing its arguments.
     */
    fun applyRefund(
        order_sn: String, type: Int, addressId: Int, refund_reason: String,
        account_type: String, return_account: String, customer_remark: String,
        bank_name: String, bank_account_number: String, bank_account_name: String,
        bank_deposit_name: String
    ): Observable<ResponseBody>

    fun applyRefundWithVoucher(
        order_sn: String, type: Int, addressId: Int, refund_reason: String,
        account_type: String, return_account: String, customer_remark: String,
        bank_name: String, bank_account_number: String, bank_account_name: String,
        bank_deposit_name: String
    ): Observable<ResponseBody>
}
