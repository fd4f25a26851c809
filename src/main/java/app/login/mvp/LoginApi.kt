/*
 * Model contract for SMS login, third-party binding, protocol lookup, code sending and SMS
 * registration, each returning an Observable. LoginModelImpl implements it over the HTTP LoginApi
 * service.
 */
package app.login.mvp

import app.mvp.Model
import com.dorlalio.dolamall.bean.login.Protocol
import com.dorlalio.dolamall.bean.login.User
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface LoginApi : Model {

    /** 短信登录 */
    fun loginByCode(account: String, smsCode: String, countryCode: String): Observable<User>

    /** 短信登陆并绑定第三方账号 */
    fun bindAccount(mobile: String, smsCode: String, countryCode: String, thirdPartyType: Int, bindId: String): Observable<ResponseBody>

    /** 获取登录协议 */
    fun getProtocol(type: String): Observable<Protocol>

    /** 发送验证码 */
    fun sendSmsCode(mobile: String, countryCode: String, thirdPartyType: Int): Observable<ResponseBody>

    /** 短信注册 */
    fun registerByCode(account: String, smsCode: String, countryCode: String): Observable<User>

}
