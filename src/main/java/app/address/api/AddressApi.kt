/*
 * Declares the Retrofit endpoints for address work, each returning an RxJava Observable: place
 * autocomplete and place details, region children, and adding, updating, deleting and listing
 * member addresses.
 */
package app.address.api

import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBody
import com.dorlalio.dolamall.bean.address.AutoPlaceDetail
import com.dorlalio.dolamall.bean.address.CityBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AddressApi {

    @GET("/map/google/auto/complete")
    fun searchAutoPlaces(@Query("query_text") text: String) : Observable<AutoPlaceBody>

    @GET
    @Headers("NewBaseUrl:https://api-base.example")
    fun getCities(@Url url: String) : Observable<List<CityBean>>

    @POST("/members/address/add")
    fun addAddress(@Body body: AddressBean, @Query("region") region: Int): Observable<AddressBean>

    @PUT("/members/address/update/{id}")
    fun updateAddress(@Body body: AddressBean, @Path("id") id: Int,@Query("region") region: Int) : Observable<AddressBean>

    @DELETE("/members/address/delete/{id}")
    fun deleteAddress(@Path("id") id: Int) : Observable<Unit>

    /**
     * Returns the raw body unparsed, unlike the other calls, so the caller does its own decoding.
     */
    @GET("/members/addresses")
    fun getAddresses() : Observable<ResponseBody>

    @GET("/map/google/place/details")
    fun getPlaceDetails(@Query("place_id") id: String): Observable<AutoPlaceDetail>

}
