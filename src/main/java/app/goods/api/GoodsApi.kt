/*
 * Declares the Retrofit endpoints for goods: cart add and buy-now, SKU and detail lookups, store
 * and keyword search, promotions, tag and recommendation lookups, and discounted price. addToCart,
 * buyNow and getDiscountPrice share the same sku_id, num and activity_id query trio, and Retrofit
 * leaves a null activity_id out of the URL. getShopGoods and searchGoods both call
 * /goods/search/new, the first filtered by seller_id and the second by keyword, sort, category and
 * any extra entries from the map. Endpoints returning ResponseBody leave parsing to the caller,
 * while the others are converted into beans.
 */
package app.goods.api

import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.goods.GoodsListResult
import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import com.dorlalio.dolamall.bean.shop.ShopGoods
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path except the one for getPromotionInfo starts with /, so Retrofit resolves it from the
 * host root rather than from the base URL's path, while getPromotionInfo stays relative to the
 * base URL. A null keyword, sort or category is dropped from the search query.
 */
interface GoodsApi {

    /**
     * 加入购物车
     */
    @POST("/trade/carts")
    fun addToCart(@Query("sku_id") skuId: Int, @Query("num") num: Int, @Query("activity_id") activityId: String?):Observable<OrderGoodsBean>
    /**
     * 根据商品id获取sku详细信息
     * GET  /goods/{goodsId}/skus
     */
    @GET("/goods/{goodsId}/skus")
    fun getGoodsSkus(@Path("goodsId") goodsId: String):Observable<List<GoodsSkus>>
    /**
     * 根据商品id获取商品详细信息
     * GET  /goods/{goodsId}
     */
    @GET("/goods/{goodsId}")
    fun getGoods(@Path("goodsId") goodsId: String):Observable<Goods>
    /**
     * 店铺商品
     * 根据店铺id获取商品
     */
    @GET("/goods/search/new")
    fun getShopGoods(@Query("page_no") pageNo: Int, @Query("seller_id") shopId: Int, @Query("page_size") pageSize: Int):Observable<ShopGoods>

    /**
     * 获取商品的所有促销信息
     */
    @GET("/promotions/{goodsId}")
    fun getGoodsPromotion(@Path("goodsId") goodsId: String): Observable<ResponseBody>

    /**
     * 商品搜索
     */
    @GET("/goods/search/new")
    fun searchGoods(@Query("page_no") pageNo: Int, @Query("page_size") pageSize: Int,
                    @Query("keyword") keyword: String?, @Query("sort") sort: String?,
                    @Query("category")categorys:Int?, @QueryMap params: Map<String, String>): Observable<GoodsListResult>

    /**
     * 满减详情
     */
    @GET("promotions/full-discounts/{activity_id}")
    fun getPromotionInfo(@Path("activity_id") activityId: String): Observable<GoodsPromotionBean.GoodsPromotionInfoBean>

    /**
     * 立即购买商品
     */
    @POST("/trade/carts/buy")
    fun buyNow(@Query("sku_id") skuId: Int, @Query("num") num: Int, @Query("activity_id") activityId: String?): Observable<ResponseBody>

    /**
     * 获取单个商品根据标签
     */
    @GET("/goods/tags/{mark}/goods")
    fun getGoodsByTag(@Path("mark")mark:String,@Query("seller_id") sellerId:Int,@Query("num") num:Int): Observable<ResponseBody>

    /**
     * 获取商品关联商品
     */
    @GET("/goods/label/recommend")
    fun getRecommendGoods(@Query("goods_id") goodsId: String): Observable<List<Goods>>

    /***
     * 根据sku_id查询商品信息
     */
    @POST("/goods/discount/price")
    fun getDiscountPrice(@Query("sku_id")skuId:Int,@Query("num") num:Int,@Query("activity_id") activityId: String?): Observable<GoodsSkus>
}
