package app.order.aftersale.list

import app.mvp.Model
import q.a.a.b.j
import t.h0

interface AfterSaleListModel : Model {

    /**
     * Each call fetches one page; the remote source asks for 20 items per page.
     */
    fun getAfterSaleList(page: Int): j<h0>

    fun getAfterSaleDetail(sn: String): j<h0>
}
