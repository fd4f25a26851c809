package app.login.sendcode

import app.http.HttpObserver
import app.mvp.PresenterView
import com.dorlalio.dolamall.R
import e.e.a.c.g
import e.f.a.q.k.d

/**
 * <pre>
 * 发送验证码
 * </pre>
 */

class SendCodeCallback(val presenter: SendCodePresenter, showLoading: Boolean, showError: Boolean, presenterView: PresenterView) : HttpObserver<Unit>(showLoading, showError, presenterView) {

    override fun onFailure(code: Int, errMsg: String?) {
        g.a(code, errMsg)
        presenter.view.showError(errMsg!!)
    }

    /**
     * Before the view is told, a send_success string is passed to d.u0.
     */
    override fun onSuccess(data: Unit) {
        d.u0(this, d.z0(R.string.send_success))
        presenter.view.showSuccess()
    }
}
