/*
 * Fetches after-sale records and details from TradeApi, creating the service through
 * ServiceFactory on each call.
 */
package app.order.aftersale.list

import app.http.ServiceFactory
import trade.api.TradeApi
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class AfterSaleListRemoteDataSource : AfterSaleListModel {

    override fun getAfterSaleList(page: Int): Observable<ResponseBody> {
        // Page size is fixed at 20 records per request.
        return ServiceFactory.create(TradeApi::class.java).getRefunds(page, 20)
    }

    override fun getAfterSaleDetail(sn: String): Observable<ResponseBody> {
        return ServiceFactory.create(TradeApi::class.java).getRefundDetail(sn = sn)
    }

}
