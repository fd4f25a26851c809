/*
 * Rx consumer that forwards each received shop to the goods detail view as a successful type 3
 * result.
 */
package app.goods.detail

import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class ShopAcceptor<T: Shop>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        presenter.view.showData(true, 3, t)
    }
}
