/*
 * Data-access contract for the shop detail screen, returning Observables for follow state, shop
 * detail and paged goods lists; the detail and the follow check come back as raw ResponseBody for
 * the caller to parse.
 */
package app.shop.detail

import app.mvp.Model
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.bean.shop.ShopGoods
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface ShopDetailModel: Model {

    fun addFavoriteShop(shopId: Int): Observable<Shop>

    fun removeFavoriteShop(shopId: Int): Observable<Unit>

    fun checkFavoriteShop(shopId: Int): Observable<ResponseBody>

    fun getShopDetail(shopId: Int?): Observable<ResponseBody>

    fun getShopGoodsList(page: Int, shopId: Int): Observable<ShopGoods>

    fun getShopGoodsByMark(page: Int, mark: String): Observable<ResponseBody>

}
