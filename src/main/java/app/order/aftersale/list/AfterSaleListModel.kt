/*
 * Contract for fetching one page of after-sale records and one record's detail by sn, both as raw
 * response streams.
 */
package app.order.aftersale.list

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface AfterSaleListModel : Model {

    fun getAfterSaleList(page: Int): Observable<ResponseBody>

    fun getAfterSaleDetail(sn: String): Observable<ResponseBody>
}
