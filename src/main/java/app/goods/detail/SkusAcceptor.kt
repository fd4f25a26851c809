package app.goods.detail

import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class SkusAcceptor<T: List<GoodsPromotionBean>>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        // Promotions from this consumer reach the view as type 5.
        presenter.view.showData(true, 5, t)
    }
}
