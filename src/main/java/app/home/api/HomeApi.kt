/*
 * Retrofit declarations for home-page data; each call returns an Observable that emits the parsed
 * response.
 */
package app.home.api

import com.dorlalio.dolamall.bean.home.Home
import com.dorlalio.dolamall.bean.home.HomeBanner
import com.dorlalio.dolamall.bean.home.HomeNavigation
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {

    /**
     * clientType is sent as the client_type query parameter, as it also is in getNavigations,
     * while getHome takes no parameters.
     */
    @GET("/focus-pictures/new")
    fun getBanners(@Query("client_type") clientType: String): Observable<List<HomeBanner>>

    @GET("/pages/new/WAP/INDEX")
    fun getHome(): Observable<Home>

    @GET("/pages/site-navigations")
    fun getNavigations(@Query("client_type") clientType: String): Observable<List<HomeNavigation>>

}
