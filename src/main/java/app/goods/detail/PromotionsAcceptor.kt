/*
 * Rx consumer that hands each list of contract service beans to the goods detail presenter's view,
 * with the success flag fixed at true.
 */
package app.goods.detail

import com.dorlalio.dolamall.bean.goods.ContractServiceBean
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class PromotionsAcceptor<T: List<ContractServiceBean>>(private val presenter: GoodsDetailPresenter): Consumer<T> {

    override fun accept(t: T) {
        // Contract services reach the view as type 9.
        presenter.view.showData(true, 9, t)
    }
}
