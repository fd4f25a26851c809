/*
 * Relays the result of the send-code request to the presenter's SendCodeView, passing showLoading,
 * showError and the view through to HttpObserver.
 */
package app.login.sendcode

import app.http.HttpObserver
import app.mvp.PresenterView
import com.dorlalio.dolamall.R
import app.util.ViewUtils
import com.blankj.utilcode.util.LogUtils

/**
 * <pre>
 * 发送验证码
 * </pre>
 */

class SendCodeCallback(val presenter: SendCodePresenter, showLoading: Boolean, showError: Boolean, presenterView: PresenterView) : HttpObserver<Unit>(showLoading, showError, presenterView) {

    /**
     * The numeric code is only logged; the view receives just the message.
     */
    override fun onFailure(code: Int, errMsg: String?) {
        LogUtils.d(code, errMsg)
        presenter.view.showError(errMsg!!)
    }

    /**
     * Before the view is told, a send_success toast is shown.
     */
    override fun onSuccess(data: Unit?) {
        ViewUtils.showToast(this, ViewUtils.getString(R.string.send_success))
        presenter.view.showSuccess()
    }
}
