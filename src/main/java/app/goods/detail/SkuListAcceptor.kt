package app.goods.detail

import com.dorlalio.dolamall.bean.goods.GoodsSkus
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class SkuListAcceptor<T: List<GoodsSkus>>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        // This SKU list reaches the view as type 7, not type 5.
        presenter.view.showData(true, 7, t)
    }
}
