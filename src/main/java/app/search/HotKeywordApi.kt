/*
 * Retrofit endpoint that sends a GET to /pages/hot-keywords with num as a query parameter and
 * emits the keyword list.
 */
package app.search

import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface HotKeywordApi {

    /**
     * 获取热门关键词
     */
    @GET("/pages/hot-keywords")
    fun fetchHotKeywords(@Query("num") num: Int): Observable<List<HotSearchKeyword>>
}
