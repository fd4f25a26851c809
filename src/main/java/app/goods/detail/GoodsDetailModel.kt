/*
 * Data source for the goods detail screen: each call takes a goods id and returns an Observable of
 * SKUs, related goods, the goods itself or its promotions.
 */
package app.goods.detail

import app.mvp.Model
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import io.reactivex.rxjava3.core.Observable

interface GoodsDetailModel: Model{
    fun getSkuList(goodsId: String): Observable<List<GoodsSkus>>

    fun getGoodsList(goodsId: String): Observable<List<Goods>>

    fun getGoods(goodsId: String): Observable<Goods>

    fun getPromotions(goodsId: String): Observable<List<GoodsPromotionBean>>
}
