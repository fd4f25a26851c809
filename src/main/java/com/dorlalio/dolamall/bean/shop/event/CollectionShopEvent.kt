/*
 * Event payload reporting a shop collection result for one shop id.
 */
package com.dorlalio.dolamall.bean.shop.event

/**
 * As a data class, equality compares all three fields.
 */
data class CollectionShopEvent(
    //操作是否成功
    var success: Boolean = true,

    //当前店铺是否收藏
    var isCollection: Boolean,

    //店铺ID
    var shopId: Int
)
