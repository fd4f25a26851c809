/*
 * Carries the choices sent when submitting a trade; address_id is 0 until set.
 */
package com.dorlalio.dolamall.bean.order

class TradeParams {

    var address_id: Int = 0
    var shipping_type: String? = null
    var payment_type: String? = null
    var remark: String? = null
    var client_type: String? = null
    var receive_time: String? = null
}
