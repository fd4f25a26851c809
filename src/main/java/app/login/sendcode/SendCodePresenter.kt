package app.login.sendcode

/**
 * <pre>
 * 发送验证码
 * </pre>
 */

class SendCodePresenter(v: SendCodeView) : BaseSendCodePresenter(v, SendCodeModelImpl())
