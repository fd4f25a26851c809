/*
 * Handles the account-binding response. On success it shows the edit_success string as a toast and
 * closes the login view; on failure it only logs the code and message.
 */
package app.login.mvp

import app.http.HttpObserver
import app.mvp.PresenterView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.login.User

class BindObserver(private val presenter: LoginPresenter2?, showLoading: Boolean, showToast: Boolean, view: PresenterView?) : HttpObserver<User?>(showLoading, showToast, view) {

    override fun onSuccess(user: User?) {
        // Needs a non-null presenter. The null and empty checks replace a missing string with
        // fixed fallback text.
        var message: String? = presenter!!.view.hostActivity.getString(R.string.edit_success)
        if (message == null) {
            message = "toast null"
        } else if (message.isEmpty()) {
            message = "toast nothing"
        }
        // 在主线程弹出短时提示
        ToastUtils.showShort(message)
        presenter.view.close()
    }

    override fun onFailure(code: Int, msg: String?) {
        LogUtils.e(code, msg)
    }

}
