/*
 * Lets presenters request bank-transfer voucher operations through an interface, with each call
 * yielding the raw response body as an Observable.
 */
package e.a.a.a.u.transfer

import app.mvp.Model
import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface BankTransferModel : Model {

    fun getTransfer(sn:String): Observable<ResponseBody>

    fun submitVoucher(voucherBean: BankTransferVoucherBean): Observable<ResponseBody>

    fun updateVoucher(voucherBean: BankTransferVoucherBean): Observable<ResponseBody>

}
