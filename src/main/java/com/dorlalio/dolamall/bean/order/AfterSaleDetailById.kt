/*
 * Wraps an order with its SKUs and return figures; only return_point starts non-null, at 0.
 */
package com.dorlalio.dolamall.bean.order

class AfterSaleDetailById {
    var order: OrderBean? = null
    var original_way: String? = null
    var return_money: Double? = null
    var return_point: Int? = 0
    var sku_list: List<OrderBean.SkuListBean>? = null
}
