/*
 * Declares the cart endpoints as Retrofit calls, most returning a raw ResponseBody for the caller
 * to parse. Ids travel in the path, while checked flags and quantities travel as query parameters.
 */
package app.order.cart.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartApi {

    @GET("/goods/recommend")
    fun getRecommendGoods(): Observable<ResponseBody>

    @POST("/trade/carts/seller/{seller_id}")
    fun updateSellerChecked(
        @Path("seller_id") sellerId: Int,
        @Query("checked") checked: Int
    ): Observable<ResponseBody>

    @POST("/trade/carts/sku/{sku_id}")
    fun updateSkuNum(
        @Path("sku_id") skuId: Int,
        @Query("num") num: Int
    ): Observable<ResponseBody>

    /**
     * Uses the same method and path as updateSkuNum, so only the query parameter name tells the
     * server which field changes.
     */
    @POST("/trade/carts/sku/{sku_id}")
    fun updateSkuChecked(
        @Path("sku_id") skuId: Int,
        @Query("checked") checked: Int
    ): Observable<ResponseBody>

    @POST("/trade/carts/checked")
    fun updateChecked(@Query("checked") checked: Int): Observable<ResponseBody>

    /**
     * skuIds fills a single path segment, so several ids must arrive already joined into one
     * string.
     */
    @DELETE("/trade/carts/{sku_ids}/sku")
    fun deleteSku(@Path("sku_ids") skuIds: String): Observable<ResponseBody>

    /**
     * Unlike the other calls, this one returns Unit, so no response body reaches the caller.
     */
    @DELETE("/trade/carts")
    fun clearCart(): Observable<Unit>

}
