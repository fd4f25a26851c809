/*
 * Saves the received goods on the presenter, then shows it as type 1, with success decided by
 * presenter.hasGoodsId.
 */
package app.goods.detail

import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class GoodsAcceptor<T: Goods>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        // This must run first, because the next line reads presenter.goods rather than t.
        presenter.goods = t
        presenter.view.showData(presenter.hasGoodsId(presenter.goods), 1, presenter.goods)
    }
}
