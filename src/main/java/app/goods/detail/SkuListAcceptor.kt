package app.goods.detail

import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class SkuListAcceptor<T: List<Goods>>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        // The recommended goods reach the view as type 7.
        presenter.view.showData(true, 7, t)
    }
}
