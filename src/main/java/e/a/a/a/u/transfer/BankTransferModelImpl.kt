/*
 * Implements BankTransferModel by handing each call straight to the matching TradeApi method,
 * obtained from ServiceFactory on every call. No mapping, caching or error handling happens here.
 */
package e.a.a.a.u.transfer

import app.http.ServiceFactory
import e.a.a.a.u.api.TradeApi
import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class BankTransferModelImpl : BankTransferModel {

    override fun getTransfer(sn:String): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).getTransfer(sn)
    }

    override fun submitVoucher(voucherBean: BankTransferVoucherBean): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).submitVoucher(voucherBean)

    }

    override fun updateVoucher(voucherBean: BankTransferVoucherBean): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).updateVoucher(voucherBean)
    }

}
