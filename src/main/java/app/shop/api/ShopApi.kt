/*
 * Retrofit declarations for shop endpoints: following and unfollowing a shop, checking whether it
 * is followed, and fetching its detail and customer service contacts. Each call returns an RxJava
 * Observable, so nothing is sent until it is subscribed.
 */
package app.shop.api

import com.dorlalio.dolamall.bean.goods.ContractServiceBean
import com.dorlalio.dolamall.bean.shop.Shop
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    /**
     * The shop id goes as a query parameter here, unlike the path parameter the other calls use.
     */
    @POST("/members/collection/shop")
    fun addFavoriteShop(@Query("shop_id") shopId: Int): Observable<Shop>

    @DELETE("/members/collection/shop/{shopId}")
    fun removeFavoriteShop(@Path("shopId") shopId: Int): Observable<Unit>

    @GET("/shops/{shopId}")
    fun getShopDetail(@Path("shopId") shopId: Int?): Observable<ResponseBody>

    @GET("/shops/customerservice/{shopId}")
    fun getShopCustomerService(@Path("shopId") shopId: Int): Observable<List<ContractServiceBean>>

    @GET("/members/collection/shop/{id}")
    fun checkFavoriteShop(@Path("id") shopId: Int): Observable<ResponseBody>

}
