/*
 * Builds an IntegralApi service through ServiceFactory on every call and returns that service's
 * Observable unchanged.
 */
package app.integral.mvp

import app.http.ServiceFactory
import app.integral.api.IntegralApi
import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.integral.IntegralBean
import io.reactivex.rxjava3.core.Observable

class IntegralModelImpl : IntegralModel {

    override fun getCurrentPoints(): Observable<IntegralBean> = ServiceFactory.create(IntegralApi::class.java).getCurrentPoints()

    /**
     * Page size is fixed at 20, so page 3 requests page_no=3 and page_size=20.
     */
    override fun getPointsPage(page: Int): Observable<PageListResponse<IntegralBean>> = ServiceFactory.create(IntegralApi::class.java).getPointsPage(page, 20)

}
