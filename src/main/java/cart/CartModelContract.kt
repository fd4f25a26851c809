/*
 * Contract for cart network calls, each returning an RxJava Observable. getCartCount emits Unit,
 * while every other call emits a raw OkHttp ResponseBody that the caller must parse.
 */
package cart

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import app.mvp.Model

interface CartModelContract : Model {

    fun getCartCount(): Observable<Unit>

    fun getCartGoodsPage(userId: Int): Observable<ResponseBody>

    fun updateCartGoodsQuantity(session: Int, connect: Int): Observable<ResponseBody>

    fun deleteCartGoods(skuId: Int, channelId: Int): Observable<ResponseBody>

    fun deleteCartGoodsByIds(ids: String): Observable<ResponseBody>

    fun getCartSummary(): Observable<ResponseBody>

    fun selectCartGoods(skuId: Int, checked: Int): Observable<ResponseBody>
}
