/*
 * Holds an order's price breakdown as nullable strings and gives the total as a number for
 * arithmetic.
 */
package com.dorlalio.dolamall.bean.order

data class SubmitPriceBean(
        var total_price: String?,
        var original_price: String?,
        var goods_price: String?,
        var pick_up_price: String?,
        var freight_price: String?,
        var discount_price: String?,
        var cash_back: String?,
        var coupon_price: String?,
        var full_minus: String?,
        var is_free_freight: String?,
        var exchange_point: String?
) {

    /**
     * Parses total_price as a Double and falls back to 0.0 when it is null or not numeric, e.g.
     * "12.50" gives 12.5 and "abc" gives 0.0.
     */
    fun getTotalPriceValue(): Double {
        total_price?.let {
            try {
                return total_price?.toDouble()!!
            } catch (e: Exception) {
                return 0.0
            }
        }
        return 0.0
    }
}
