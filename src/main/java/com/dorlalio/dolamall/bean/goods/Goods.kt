/*
 * Models one product and works out its display name and prices from whichever fields its source
 * filled. The from field, set to one of the companion constants, decides which fields count: home
 * and collection data use goods_price as the original price, other data use price, and home data
 * takes its name only from goods_name. The sale price is chosen in order: the new-user price
 * first, then activity_price, then the original price. itemType lets a multi-item list adapter
 * sort rows into two types.
 */
package com.dorlalio.dolamall.bean.goods

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 商品数据模型
 */
class Goods : MultiItemEntity {

    // goods_id 为 "-1" 时是类型 0，其余为类型 1
    override val itemType: Int get() {
        // A null goods_id also gives type 1, since only the exact string "-1" gives 0.
        return if ("-1" != goods_id) 1 else 0
    }

    /**
     * 获取商品名称
     */
    fun getGoodsName(): String? {
        if (from == GOODS_FROM_HOME) {
            return goods_name
        }
        // Outside home data, name wins; a null or empty name falls back to goods_name, which may
        // itself be null.
        return (if (name.isNullOrEmpty()) goods_name else name)
    }

    /**
     * 是否新人折扣
     */
    fun isNewUserPrice(): Boolean {
        // Both null and -1 mean no new-user activity; any other id, including 0, counts as one.
        return activity_new_free_id != null && activity_new_free_id != -1
    }

    fun getOriginPrice(): Double? {
        // Home and collection data carry the original price in goods_price; data from any other
        // source uses price.
        return if (from == GOODS_FROM_HOME || from == GOODS_FROM_COLLECTION) {
            goods_price
        } else {
            price
        }
    }

    /**
     * 售价价格
     */
    fun getSalePrice(): Double {
        // activity_price defaults to 0.0 rather than null, so the original price is only reached
        // once activity_price is set to null. For example, activity_price null, from = HOME and
        // goods_price 12.5 give 12.5, and a null result at the end becomes 0.0.
        return if ( isNewUserPrice() ) {
            activity_new_free_price
        } else {
            (activity_price ?: getOriginPrice())
        } ?: 0.0
    }

    /**
     * 活动价等于商品原价
     */
    fun isSalePriceEqualsOldPrice(): Boolean {
        // Compares a non-null Double with a nullable one, so a null original price gives false; in
        // the example above, 12.5 equals 12.5 and gives true.
        return getSalePrice() == getOriginPrice()
    }

    /**
     * 是否有货
     */
    fun hasStock(): Boolean {
        // A null stock counts as 0 and reads as out of stock.
        return (enable_quantity ?: 0) > 0
    }

    /**
     * 商品是否下架
     */
    fun isOff(): Boolean {
        // Only an explicit 0 means off the market, and null does not; because the field defaults
        // to 0, a new instance reports off until it is set.
        return market_enable != null && market_enable == 0
    }

    /**
     * 商品来源
     * 1: 默认数据
     * 2: 首页
     * 3: 收藏
     */
    var from: Int = GOODS_FROM_DEFAULT

    /**
     * 商品ID
     */
    var goods_id: String? = null

    /**
     * 商品名称
     */
    var name: String? = null
    var goods_name: String? = null

    /**
     * 商品货号
     */
    var sn: String? = null

    /**
     * 供应商ID
     */
    var seller_id: Int? = null

    /**
     * 供应商名称
     */
    var seller_name: String? = null

    /**
     * 促销提示语
     */
    var under_message: String? = null

    /**
     * 商品优惠价
     */
    var discount_price: Double? = 0.0

    /**
     * 商品价格
     */
    var price: Double? = 0.0

    /**
     * 销量
     */
    var buy_count: Int? = 0

    /**
     * 评论数量
     */
    var comment_num: Int? = 0

    /**
     * 评价评分
     */
    var grade: Float? = 0f

    /**
     * 是否自营商品
     */
    var self_operated: Int? = 0

    /**
     * 商品缩略图
     */
    var thumbnail: String? = null
    var small: String? = null

    /**
     * 商品图
     */
    var goods_img: String? = null

    /**
     *  商品图片列表
     */
    var gallery_list: List<GalleryImage>? = null

    /**
     * One picture in gallery_list, held in several sizes along with its sort order and default
     * flag.
     */
    class GalleryImage {
        /**
         * 图片ID
         */
        var img_id: Int? = 0

        /**
         * 商品ID
         */
        var goods_id: Int? = 0
        var thumbnail: String? = null

        /**
         * 小图
         */
        var small: String? = null

        /**
         * 大图
         */
        var big: String? = null

        /**
         * 原图
         */
        var original: String? = null
        var tiny: String? = null

        /**
         * 是否是默认图片
         */
        var isdefault: Int? = 0

        /**
         * 排序
         */
        var sort: Int? = 0
        var lang: String? = null
    }

    /**
     * 分享链接
     */
    var facebook_share_url: String? = null

    /**
     * 商品视频地址
     */
    var video: String? = null

    /**
     * 商品活动价
     */
    var activity_price: Double? = 0.0

    /**
     * 新人价活动id [为空或 -1 说明不是新人价商品]
     */
    var activity_new_free_id: Int? = null

    /**
     * 新人价商品的活动价
     */
    var activity_new_free_price: Double? = 0.0

    /**
     * 可用库存，大于 0 时有货
     */
    var enable_quantity: Int? = 0

    /**
     * 实物库存
     */
    var quantity: Int? = 0

    /**
     * 创建时间
     */
    var create_time: Long? = 0

    /**
     * 商品是否下架
     * 0 下架
     */
    var market_enable: Int? = 0

    /**
     * 是否需要实名验证
     */
    var is_auth: Int? = 0

    /**
     * 优先级
     */
    var priority: Int? = 0

    /**
     * 商品价格（首页、收藏来源时作为原价）
     */
    var goods_price: Double? = 0.0

    // 其他语言名称
    var ca_goods_name: String? = null
    var en_goods_name: String? = null

    /**
     * Values for from; only HOME and COLLECTION are tested, so DEFAULT behaves like any other
     * value.
     */
    companion object {

        const val GOODS_FROM_DEFAULT = 1
        const val GOODS_FROM_HOME = 2
        const val GOODS_FROM_COLLECTION = 3
    }
}
