/*
 * Forwards any received list to the goods detail view as a successful type 4 result.
 */
package app.goods.detail

import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class ImagesAcceptor<T: List<*>>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        presenter.view.showData(true, 4, t)
    }
}
