/*
 * Completes a login. A non-null user is saved encrypted under "user_info", a LoginSuccessEvent is
 * posted on the default EventBus, and the login view is closed.
 */
package app.login.mvp

import app.http.JsonHttpObserver
import app.mvp.PresenterView
import app.util2.AesUtil
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.LoginSuccessEvent
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/** 登录成功*/
class LoginSuccessObserver(private val presenter: LoginPresenter2?, showLoading: Boolean, showToast: Boolean, view: PresenterView?) : JsonHttpObserver<User?>(showLoading, showToast, view) {

    override fun onSuccess(user: User?) {
        // A null user skips every step, so the view stays open. The presenter is dereferenced only
        // inside this branch, and there it must be non-null.
        if (user != null) {
            val parser = Gson()
            val objStr: String = parser.toJson(user)
            // When encrypt returns null, the plain JSON is stored instead.
            EGetSSPUtils.putString2("user_info", AesUtil.encrypt(NativeLib.getEncryptOrDecryptSaleKey(DorlaLioApplication.getInstance()), objStr) ?: objStr)
            EventBus.getDefault().post(LoginSuccessEvent())
            presenter!!.view.close()
        }
    }

}
