package app.login.sendcode

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable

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
                        countryCode: String, scene: String): Observable<Unit>

}
