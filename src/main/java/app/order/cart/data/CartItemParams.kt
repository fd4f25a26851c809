/*
 * Mutable holder for one cart line: sku starts null, and quantity and checked start at zero.
 */
package app.order.cart.data

class CartItemParams {
    var sku: String? = null
    var quantity = 0
    var checked = 0
}
