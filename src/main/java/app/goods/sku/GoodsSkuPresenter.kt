/*
 * Abstract presenter for the SKU picker: select a SKU under a coupon id, add to cart, or buy now.
 * Each reports back through a callback, and selectSku's callback accepts null.
 */
package app.goods.sku

import app.mvp.BasePresenter
import com.dorlalio.dolamall.bean.goods.GoodsSkus

abstract class GoodsSkuPresenter(v: GoodsSkuView, m: GoodsSkuModel): BasePresenter<GoodsSkuView, GoodsSkuModel>(v, m){
    abstract fun selectSku(item: GoodsSkus, couponId: Int, callback: (item: GoodsSkus?) -> Unit)

    abstract fun addToCart(goodsSku: GoodsSkus, num: Int, couponSn: String?, callback: () -> Unit)

    abstract fun buyNow(goodsSku: GoodsSkus, num: Int, couponSn: String?, callback: () -> Unit)
}
