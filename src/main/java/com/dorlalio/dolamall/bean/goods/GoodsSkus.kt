/*
 * Holds one purchasable SKU of a product, with its prices, stock and specs, and picks the image to
 * show for it from the specs or the thumbnail.
 */
package com.dorlalio.dolamall.bean.goods

/**
 * skus 数据模型
 */
class GoodsSkus {
    var category_id: Int? = null
    var goods_id: Int? = null
    var goods_name: String? = null
    var seller_name: String? = null
    var seller_id: Int? = null
    var sn: String? = null
    var price: Double? = null
    var activity_price: Double? = null // 商品折扣价
    var activity_id: String? = null
    var activity_new_free_id: Int? = null // 新人价活动id
    var activity_new_free_price: Double? = null // 新人价活动价
    var sku_id: Int? = null
    var enable_quantity: Int? = null // 可用库存
    var quantity: Int? = null
    var thumbnail: String? = null
    var spec_list: List<GoodsSpec>? = null

    /**
     * Returns the first spec image that is neither null nor empty, scanning in list order; for
     * example, images "", "a.jpg" and "b.jpg" give "a.jpg". If no spec has an image, or there is
     * no spec list, thumbnail is returned instead.
     */
    fun getSpecImageUrl(): String? {
        if (spec_list != null) {
            var imageUrl: String? = null
            spec_list?.let {
                for (item in it) {
                    if (!item.spec_image.isNullOrEmpty()) {
                        imageUrl = item.spec_image
                        break
                    }
                }
            }
            return imageUrl ?: thumbnail
        }
        return thumbnail
    }
}
