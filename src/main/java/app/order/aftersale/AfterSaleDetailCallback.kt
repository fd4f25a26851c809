/*
 * Turns the after-sale detail response into a showSku call on the presenter's view. A null body or
 * a null sku_list produces no call.
 */
package app.order.aftersale

import app.http.JsonHttpObserver
import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.order.AfterSaleDetailById
import com.dorlalio.dolamall.module.order.sale.AfterSalePresenter

class AfterSaleDetailCallback(
    private val presenter: AfterSalePresenter, isProgress: Boolean,
    isToastError: Boolean, view: PresenterView
) : JsonHttpObserver<AfterSaleDetailById>(isProgress, isToastError, view) {

    override fun onSuccess(data: AfterSaleDetailById?) {
        val bean: AfterSaleDetailById? = data as AfterSaleDetailById?
        if (bean != null) {
            val originalWay = bean.original_way == "yes"
            val goods = bean.sku_list
            if (goods != null) {
                // Only the first sku entry is shown. originalWay is true only for the exact string
                // "yes".
                presenter.view.showSku(originalWay, goods[0])
            }
        }
    }

}
