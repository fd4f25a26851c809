/*
 * Holds a gift's id, name, price and seller, used by giveaway promotions.
 */
package com.dorlalio.dolamall.bean.goods

/**
 * 赠品 Bean
 */
class GiftBean {
    var gift_id: String? = null
    var gift_name: String? = null
    var gift_price: Double? = null
    var seller_id: String? = null
}
