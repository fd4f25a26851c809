package app.login.sendcode

import app.mvp.Model
import q.a.a.b.j

/**
 * <pre>
 * 发送验证码
 * </pre>
 */

interface SendCodeModel : Model {

    /**
     *
     * @param account String
     * @param accountType String
     * @param countryCode String
     * @param scene String
     */
    fun requestSendCode(account: String, accountType: String,
                        countryCode: String, scene: String): j<Unit>

}
