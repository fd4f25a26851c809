/*
 * Model contract for collection data: paged shop and goods fetches and cancelling a shop
 * collection, each returning an observable raw response.
 */
package collect.mvp

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface CollectModel : Model {
    fun fetchCollectedShops(pageNo: Int, pageSize: Int) : Observable<ResponseBody>
    fun fetchCollectedGoods(pageNo: Int, pageSize: Int) : Observable<ResponseBody>
    fun cancelCollectedShop(shopId: Int) : Observable<ResponseBody>
}
