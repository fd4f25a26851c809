package com.dorlalio.dolamall.bean.goods

/**
 * 商品列表数据模型
 */
class GoodsListResult {
    var page_no: Int? = 1
    var page_size: Int? = 20
    var data_total: Int? = 0

    /**
     * An absent list is null, which is a separate state from an empty list.
     */
    var data: MutableList<Goods>? = null
}
