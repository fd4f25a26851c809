/*
 * Retrofit endpoint that returns forced-update info for a client type passed as a path segment.
 */
package app.update.version

import com.dorlalio.dolamall.bean.update.UpdateBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface UpdateApi {
    @GET("/version/app-force/{client_type}")
    fun fetchForceUpdate(@Path("client_type") clientType: String): Observable<UpdateBean>
}
