package cart

import q.a.a.b.j
import t.h0
import app.mvp.Model

interface CartModelContract : Model {

    /**
     * Emits Unit, so no count value reaches the caller, only the emission.
     */
    fun getCartCount(): j<Unit>

    fun getCartGoodsPage(userId: Int): j<h0>

    fun updateCartGoodsQuantity(session: Int, connect: Int): j<h0>

    fun deleteCartGoods(skuId: Int, channelId: Int): j<h0>

    fun deleteCartGoodsByIds(ids: String): j<h0>

    fun getCartSummary(): j<h0>

    fun selectCartGoods(skuId: Int, checked: Int): j<h0>
}
