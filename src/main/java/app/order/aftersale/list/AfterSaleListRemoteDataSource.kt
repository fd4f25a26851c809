package app.order.aftersale.list

import app.http.ServiceFactory
import trade.api.TradeApi
import q.a.a.b.j
import t.h0

class AfterSaleListRemoteDataSource : AfterSaleListModel {

    override fun getAfterSaleList(page: Int): j<h0> {
        // Page size is fixed at 20, so callers choose only the page number.
        return ServiceFactory.create(TradeApi::class.java).getRefunds(page, 20)
    }

    override fun getAfterSaleDetail(sn: String): j<h0> {
        return ServiceFactory.create(TradeApi::class.java).getRefundDetail(after_sn = sn)
    }

}
