/*
 * Fetches goods detail data through a GoodsApi service that ServiceFactory builds on each call.
 * SKU, recommendation and goods calls return the API's Observable unchanged. Promotions come back
 * as a raw ResponseBody and are flatMapped through fullDiscountFilter, which parses the JSON with
 * Gson and keeps only matching items.
 */
package app.goods.detail

import app.goods.api.GoodsApi
import app.http.ServiceFactory
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class GoodsDetailModelImpl : GoodsDetailModel {

    override fun getSkuList(goodsId: String): Observable<List<GoodsSkus>> {
        return ServiceFactory.create(GoodsApi::class.java).getGoodsSkus(goodsId = goodsId)
    }

    override fun getGoodsList(goodsId: String): Observable<List<Goods>> {
        return ServiceFactory.create(GoodsApi::class.java).getRecommendGoods(goodsId = goodsId)
    }

    override fun getGoods(goodsId: String): Observable<Goods> {
        return ServiceFactory.create(GoodsApi::class.java).getGoods(goodsId = goodsId)
    }

    override fun getPromotions(goodsId: String): Observable<List<GoodsPromotionBean>> {
        return ServiceFactory.create(GoodsApi::class.java).getGoodsPromotion(goodsId = goodsId).flatMap(fullDiscountFilter)
    }

    /* 只保留 FULL_DISCOUNT 类型的促销 */
    private val fullDiscountFilter = Function<ResponseBody, Observable<List<GoodsPromotionBean>>> {
        val promotions = mutableListOf<GoodsPromotionBean>()
        // OkHttp's string() reads the whole body, and a body can be read only once.
        val jsonString = it.string()
        // An empty body skips parsing and falls through to emit an empty list.
        if (!jsonString.isNullOrEmpty()){
            val listType = PromotionListType().type
            // The safe call below covers fromJson returning null, for example when the body is the
            // JSON literal null.
            val rawPromotions = Gson().fromJson<List<GoodsPromotionBean>>(jsonString,  listType)
            rawPromotions?.forEach {
                // For items typed FULL_DISCOUNT, OTHER, FULL_DISCOUNT, the first and third are
                // kept in their original order.
                if (it.promotion_type == "FULL_DISCOUNT"){
                    promotions.add(it)
                }
            }
        }
        // An empty result is still emitted as one empty list, so subscribers get an item rather
        // than a bare completion.
        Observable.just(promotions)
    }
}
