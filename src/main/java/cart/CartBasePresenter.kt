/*
 * Abstract cart presenter that sets the actions a cart view can trigger, from loading and editing
 * cart lines to submitting and paging goods.
 */
package cart

import app.mvp.BasePresenter

abstract class CartBasePresenter(v: CartViewContract, m: CartModelContract) :
    BasePresenter<CartViewContract, CartModelContract>(v, m) {

    abstract fun changeQuantity(skuId: Int, quantity: Int)
    abstract fun loadCart()
    /**
     * Removal is addressed by list position, not by SKU id.
     */
    abstract fun removeGoods(position: Int)
    abstract fun selectAll()
    abstract fun submitCart()
    abstract fun setEditMode(editMode: Boolean)

    abstract fun loadGoodsPage(categoryId: Int, page: Int, refresh: Boolean, pageSize: Int, lang: Boolean)
}
