/*
 * Describes one seller's part of a submitted order: shop location and company contact fields, a
 * price summary, the goods lines, and the coupons, discounts and full-discount notices that apply.
 * Every reference starts as null and every Int starts at 0.
 */
package com.dorlalio.dolamall.bean.order

import com.dorlalio.dolamall.bean.coupon.CouponBean

class SubmitCartBean {
    var weight: String? = null
    var seller_id: Int = 0
    var seller_name: String? = null
    var shop_province_id: Int = 0
    var shop_province: String? = null
    var shop_city_id: Int = 0
    var shop_city: String? = null
    var shop_county: String? = null
    var shop_county_id: Int = 0
    var shop_town_id: Int = 0
    var shop_town: String? = null
    var shop_add: String? = null
    var company_name: String? = null
    var company_address: String? = null
    var company_phone: String? = null
    var checked: Int = 0
    var invalid: Int = 0
    var price: SubmitPriceBean? = null
    /**
     * SubmitBean.getCartNum counts these entries across all carts.
     */
    var sku_list: MutableList<OrderGoodsBean>? = null
    var coupon_list: MutableList<CouponBean>? = null
    var price_discount_list: MutableList<DiscountBean>? = null
    var full_discount_notice_list: MutableList<PromotionBean>? = null
    var cart_type: String? = null
}
