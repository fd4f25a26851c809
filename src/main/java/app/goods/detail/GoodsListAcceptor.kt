package app.goods.detail

import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class GoodsListAcceptor<T: List<Goods>>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        // The goods list reaches the view as type 2.
        presenter.view.showData(true, 2, t)
    }
}
