/*
 * Mutable holder for one shop's profile, address, theme, contact, rating and goods-count fields,
 * each nullable and unset until filled. The companion object gives the two codes for whether the
 * shop is collected.
 */
package com.dorlalio.dolamall.bean.shop

class Shop {

    var shop_id: Int? = null
    var member_id: Int? = null
    var member_name: String? = null
    var shop_name: String? = null
    var shop_desc: String? = null
    var shop_province_id: Int? = null
    var shop_city_id: Int? = null
    var shop_county_id: Int? = null
    var shop_add: String? = null
    /**
     * Kept as a String rather than a Boolean, so its values are compared as text.
     */
    var shop_disable: String? = null
    var shop_collect: Int? = null
    var shop_logo: String? = null
    var goods_num: Int? = null
    var shop_province: String? = null
    var shop_city: String? = null
    var shop_county: String? = null
    var shop_theme_path: String? = null

    var wap_theme_path: String? = null
    var link_phone: String? = null
    var shop_qq: String? = null
    var self_operated: Int? = null
    var logo: String? = null

    /**
     * Numeric theme ids, held apart from the theme path strings above.
     */
    var shop_themeid: Int? = null
    var wap_themeid: Int? = null
    var shop_banner: String? = null
    var shop_recommend: String? = null
    /**
     * Creation and end times as Long; null means the value was not supplied.
     */
    var shop_createtime: Long? = null
    var shop_endtime: Long? = null
    var shop_praise_rate: Double? = null
    var shop_credit: Double? = null
    var shop_delivery_credit: Double? = null
    var shop_description_credit: Double? = null
    var shop_service_credit: Double? = null
    var shop_town: String? = null
    var shop_town_id: Int? = null
    var sold_goods_num: Int? = null

    /**
     * Compile-time constants, so callers can compare a state against them without an instance.
     */
    companion object {
        //该商铺未被收藏
        const val SHOP_NO_COLLECTION = 0

        //该商铺已被收藏
        const val SHOP_COLLECTION = 1
    }

}
