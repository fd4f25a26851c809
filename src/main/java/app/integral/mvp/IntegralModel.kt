/*
 * Model contract for points data, returned as Observables. Callers pick only the page number, and
 * the page size is left to the implementation.
 */
package app.integral.mvp

import app.mvp.Model
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.integral.IntegralBean
import io.reactivex.rxjava3.core.Observable

interface IntegralModel : Model {

    fun getCurrentPoints(): Observable<IntegralBean>

    fun getPointsPage(page: Int): Observable<PageListResponse<IntegralBean>>

}
