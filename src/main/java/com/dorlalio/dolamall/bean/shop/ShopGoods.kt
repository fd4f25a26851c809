/*
 * One page of a shop's goods list with its paging counters.
 */
package com.dorlalio.dolamall.bean.shop

import com.dorlalio.dolamall.bean.goods.Goods

class ShopGoods {

    /**
     * Defaults: page 0, total 0, ten per page, no data.
     */
    var page_no: Int? = 0
    var data_total: Int? = 0
    var page_size: Int? = 10
    var data: MutableList<Goods>? = null
}
