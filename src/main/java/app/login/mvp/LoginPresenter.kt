/*
 * Presenter contract for the login screen, covering login, code sending, and registration from a
 * phone, a code and a country index.
 */
package app.login.mvp

import app.mvp.BasePresenter

abstract class LoginPresenter(v: LoginView, m: LoginApi) : BasePresenter<LoginView, LoginApi>(v, m) {

    /** 登录 */
    abstract fun login()

    /** 发送判断 */
    abstract fun sendCode()

    /** 注册 */
    abstract fun register(phone: String, smsCode: String, countryCodeIndex: Int)

}
