/*
 * Login screen contract: it supplies the entered account, code, password, country index and login
 * type, and stores login info on request.
 */
package app.login.mvp

import app.mvp.PresenterView

interface LoginView : PresenterView {

    /** 账号 */
    val account: String

    /** 验证码 */
    val smsCode: String

    /** 国家编号 */
    val countryCodeIndex: Int

    /** 类型短信 */
    val code: String

    /** 登录类型：普通、绑定第三方账号 */
    val loginType: Int

    /** 密码 */
    val password: String

    /** 保存登录信息 */
    fun saveLoginInfo(account: String?, password: String?)

}
