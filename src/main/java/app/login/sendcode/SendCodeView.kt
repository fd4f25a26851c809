package app.login.sendcode

import app.mvp.PresenterView

/**
 * <pre>
 * 发送验证码
 * </pre>
 */

interface SendCodeView : PresenterView {

    /**
     * 显示错误信息
     * @param errMsg String
     */
    fun showError(errMsg: String)

    /**
     * 显示成功
     */
    fun showSuccess()
}
