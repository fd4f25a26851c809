/*
 * Holds two nullable lists, one of goods and one of shops, both null until assigned.
 */
package com.dorlalio.dolamall.bean.collect

import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.shop.Shop

class CollectBean {
    var goodsList: List<Goods>? = null
    var shopList: List<Shop>? = null
}
