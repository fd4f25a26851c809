/*
 * Declares three remote calls keyed by SKU id, quantity and an optional coupon serial. One returns
 * a raw response body, and the other two return a parsed SKU and order goods.
 */
package app.goods.sku

import app.mvp.Model
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface GoodsSkuModel: Model{
    fun getShop(skuId: Int, quantity: Int, couponSn: String?): Observable<ResponseBody>

    fun getSkus(skuId: Int, quantity: Int, couponSn: String?): Observable<GoodsSkus>

    fun getOrderGoods(skuId: Int, quantity: Int, couponSn: String?): Observable<OrderGoodsBean>
}
