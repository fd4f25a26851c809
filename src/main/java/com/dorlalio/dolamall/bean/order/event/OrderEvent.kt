/*
 * Tags an order event as a refresh or a created order, with a check for each type; a refresh is
 * the default.
 */
package com.dorlalio.dolamall.bean.order.event

class OrderEvent {

    companion object {
        const val REFRESH_ORDER_INFO = 1
        const val CREATE_ORDER_SUCCESS = 2
    }

    var type: Int = REFRESH_ORDER_INFO

    @JvmOverloads
    constructor(type: Int = REFRESH_ORDER_INFO) {
        this.type = type
    }

    fun isCreateOrderSuccess(): Boolean {
        return type == CREATE_ORDER_SUCCESS
    }

    fun isRefreshOrderInfoType(): Boolean {
        return type == REFRESH_ORDER_INFO
    }
}
