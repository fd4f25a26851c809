package app.login.sendcode

import app.mvp.BasePresenter

/**
 * <pre>
 * 发送验证码
 * </pre>
 */

abstract class BaseSendCodePresenter(v: SendCodeView, m: SendCodeModel) : BasePresenter<SendCodeView, SendCodeModel>(v, m)
