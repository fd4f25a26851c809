/*
 * Groups one trade's serial, consignee, payment and shipping types, member, orders and price
 * breakdown; fields stay null or zero until set.
 */
package com.dorlalio.dolamall.bean.order

import com.dorlalio.dolamall.bean.address.AddressBean

class TradeBean {

    var trade_sn: String? = null
    var consignee: AddressBean? = null
    var payment_type: String? = null
    var member_id: Int = 0
    var member_name: String? = null
    var shipping_type: String? = null
    var order_list: List<OrderBean>? = null
    var price_detail: SubmitPriceBean? = null
}
