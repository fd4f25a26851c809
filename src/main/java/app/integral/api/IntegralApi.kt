/*
 * Retrofit calls for member points: the current totals as one IntegralBean, and history pages
 * chosen by the page_no and page_size query parameters.
 */
package app.integral.api

import com.dorlalio.dolamall.bean.common.PageListResponse
import com.dorlalio.dolamall.bean.integral.IntegralBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface IntegralApi {

    @GET("/members/points/current")
    fun getCurrentPoints(): Observable<IntegralBean>

    @GET("/members/points")
    fun getPointsPage(@Query("page_no") page: Int, @Query("page_size") pageSize: Int): Observable<PageListResponse<IntegralBean>>

}
