/*
 * Groups an order's per-seller carts with its total price.
 */
package com.dorlalio.dolamall.bean.order

data class SubmitBean(
    var cart_list: MutableList<SubmitCartBean>?,
    var total_price: SubmitPriceBean?
) {

    /**
     * Counts SKU entries, not quantities: carts with 2 and 3 sku_list items give 5, and a null
     * sku_list adds 0.
     */
    fun getCartNum(): Int {
        var cartNum: Int = 0
        if (cart_list == null || cart_list!!.isEmpty()) {
            return cartNum
        }
        cart_list?.forEach {
            cartNum += it.sku_list?.size ?: 0
        }
        return cartNum
    }
}
