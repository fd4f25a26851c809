/*
 * Abstract after-sale presenter over AfterSaleView and AfterSaleApi. A subclass reads its input
 * from an Intent, loads data, and submits an AfterRequest.
 */
package app.order.aftersale

import android.content.Intent
import app.mvp.BasePresenter
import com.dorlalio.dolamall.bean.order.requset.AfterRequest

abstract class AfterSalePresenterBase(
    v: AfterSaleView, m: AfterSaleApi
) : BasePresenter<AfterSaleView, AfterSaleApi>(v, m) {

    abstract fun handleIntent(intent: Intent)

    abstract fun loadData()

    abstract fun submit()

    abstract fun submitRequest(request: AfterRequest)
}
