/*
 * Implements the shop detail data calls by building a Retrofit service from ServiceFactory on
 * every call and returning its Observable unchanged: shop calls go to ShopApi, goods lists to
 * GoodsApi.
 */
package app.shop.detail

import app.goods.api.GoodsApi
import app.http.ServiceFactory
import app.shop.api.ShopApi
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.bean.shop.ShopGoods
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class ShopDetailModelImpl: ShopDetailModel {

    override fun addFavoriteShop(shopId: Int): Observable<Shop> {
        return ServiceFactory.create(ShopApi::class.java).addFavoriteShop(shopId)
    }

    override fun removeFavoriteShop(shopId: Int): Observable<Unit> {
        return ServiceFactory.create(ShopApi::class.java).removeFavoriteShop(shopId)
    }

    override fun checkFavoriteShop(shopId: Int): Observable<ResponseBody> {
        return ServiceFactory.create(ShopApi::class.java).checkFavoriteShop(shopId)
    }

    override fun getShopDetail(shopId: Int?): Observable<ResponseBody> {
        return ServiceFactory.create(ShopApi::class.java).getShopDetail(shopId)
    }

    override fun getShopGoodsList(page: Int, shopId: Int): Observable<ShopGoods> {
        // Shop goods are requested 20 per page; note the argument order differs from this method's
        // (page, shopId).
        return ServiceFactory.create(GoodsApi::class.java).getShopGoods(shopId, page, 20)
    }

    override fun getShopGoodsByMark(page: Int, mark: String): Observable<ResponseBody> {
        // Goods by mark use a page size of 10, half that of the shop goods list.
        return ServiceFactory.create(GoodsApi::class.java).getGoodsByTag(mark, page, 10)
    }
}
