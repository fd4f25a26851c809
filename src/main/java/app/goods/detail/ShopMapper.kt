/*
 * Stateless singleton mapper that parses a response body's JSON into a Shop with Gson and emits it
 * as a one-item Observable.
 */
package app.goods.detail

import com.dorlalio.dolamall.bean.shop.Shop
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

object ShopMapper : Function<ResponseBody, Observable<Shop>> {
    override fun apply(t: ResponseBody): Observable<Shop> {
        return Observable.just(Gson().fromJson(t.string(), Shop::class.java))
    }
}
