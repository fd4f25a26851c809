/*
 * Implements GoodsSkuModel by creating a GoodsApi service on each call and returning its
 * Observable unchanged. getShop calls buyNow, getSkus calls getDiscountPrice, and getOrderGoods
 * calls addToCart.
 */
package app.goods.sku

import app.goods.api.GoodsApi
import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class GoodsSkuRemoteModel : GoodsSkuModel {
    /**
     * These parameter names differ from GoodsSkuModel's skuId and quantity, so callers using named
     * arguments must match the declared type they call through.
     */
    override fun getShop(storeId: Int, num: Int, couponSn: String?): Observable<ResponseBody> {
        return ServiceFactory.create(GoodsApi::class.java).buyNow(storeId, num, couponSn)
    }

    override fun getSkus(storeId: Int, num: Int, couponSn: String?): Observable<GoodsSkus> {
        return ServiceFactory.create(GoodsApi::class.java).getDiscountPrice(storeId, num, couponSn)
    }

    override fun getOrderGoods(storeId: Int, num: Int, couponSn: String?): Observable<OrderGoodsBean> {
        return ServiceFactory.create(GoodsApi::class.java).addToCart(storeId, num, couponSn)
    }
}
