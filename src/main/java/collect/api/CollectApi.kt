/*
 * Retrofit endpoints for the member's collected shops and goods, paged by page_no and page_size,
 * plus deleting one collected shop by its id; each returns the raw ResponseBody for the caller to
 * parse.
 */
package collect.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.ResponseBody

interface CollectApi {

    @GET("/members/collection/shops")
    fun fetchCollectedShops(@Query("page_no") pageNo: Int, @Query("page_size") pageSize: Int) : Observable<ResponseBody>

    @GET("/members/collection/goods")
    fun fetchCollectedGoods(@Query("page_no") pageNo: Int, @Query("page_size") pageSize: Int) : Observable<ResponseBody>

    @DELETE("/members/collection/shop/{shop_id}")
    fun deleteCollectedShop(@Path("shop_id") shopId: Int) : Observable<ResponseBody>
}
