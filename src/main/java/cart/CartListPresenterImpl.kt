/*
 * Passes the toast, dialog and view flags unchanged to JsonHttpObserver. The Unit result carries
 * no data, so only success matters here.
 */
package cart

import app.http.JsonHttpObserver
import app.mvp.PresenterView
import com.dorlalio.dolamall.module.cart.CartPresenter

/**
 * 购物车请求回调, 成功后调用 presenter 的 selectAll
 */
class CartListPresenterImpl(
    private val presenter: CartPresenter,
    showToast: Boolean,
    showDialog: Boolean,
    v: PresenterView
) :
    JsonHttpObserver<Unit>(showToast, showDialog, v) {

    override fun onSuccess(t: Unit?) {
        presenter.selectAll()
    }
}
