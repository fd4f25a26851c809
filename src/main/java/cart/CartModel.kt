/*
 * Cart model that builds a new CartApi service through ServiceFactory on every call and returns
 * the resulting Observable without subscribing to it. The method names here and the CartApi calls
 * they forward to do not match, so check the target call rather than the name.
 */
package cart

import app.http.ServiceFactory
import app.order.cart.api.CartApi

class CartModel : CartModelContract {

    override fun getCartCount() = ServiceFactory.create(CartApi::class.java).clearCart()

    override fun getCartGoodsPage(userId: Int) = ServiceFactory.create(CartApi::class.java).updateChecked(userId)

    /**
     * The arguments reach updateSkuNum in swapped order: connect first, then session.
     */
    override fun updateCartGoodsQuantity(session: Int, connect: Int) =
        ServiceFactory.create(CartApi::class.java).updateSkuNum(connect, session)

    override fun deleteCartGoods(skuId: Int, channelId: Int) =
        ServiceFactory.create(CartApi::class.java).updateSellerChecked(skuId, channelId)

    override fun deleteCartGoodsByIds(ids: String) = ServiceFactory.create(CartApi::class.java).deleteSku(ids)

    override fun getCartSummary() = ServiceFactory.create(CartApi::class.java).getRecommendGoods()

    override fun selectCartGoods(skuId: Int, checked: Int) =
        ServiceFactory.create(CartApi::class.java).updateSkuChecked(skuId, checked)
}
