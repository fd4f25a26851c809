package app.goods.detail

import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class GoodsListAcceptor<T: List<GoodsSkus>>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        // The SKU list reaches the view as type 2.
        presenter.view.showData(true, 2, t)
    }
}
