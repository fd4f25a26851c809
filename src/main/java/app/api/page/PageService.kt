/*
 * Retrofit interface whose one call fetches the start page as a raw response body.
 */
package app.api.page

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET

interface PageService {

    /**
     * 获取启动页数据
     */
    @GET("/pages/start-page")
    fun getStartPage(): Observable<ResponseBody>
}
