/*
 * Implements the login model by calling the HTTP LoginApi, which is imported as LoginService so it
 * does not clash with this package's LoginApi interface. Login, binding and registration first
 * read a language from preferences and a device id from stored device info. Login and registration
 * then save the returned user in a doOnNext step, so it is stored before downstream subscribers
 * see it.
 */
package app.login.mvp

import android.content.Context
import app.http.ServiceFactory
import app.login.api.LoginApi as LoginService
import app.util2.AesUtil
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.common.Device
import com.dorlalio.dolamall.bean.login.Protocol
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import common.json.JsonUtils
import common.util.AppUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import okhttp3.ResponseBody

class LoginModelImpl() : LoginApi {

    /**
     * Turns the user into JSON with Gson, encrypts it with AesUtil using a key from NativeLib, and
     * stores it under "user_info". When encrypt returns null, the plain JSON is stored instead.
     */
    private class LoginUserSaver : Consumer<User> {
        @Throws(Exception::class)
        override fun accept(user: User) {
            val userString = Gson().toJson(user)
            EGetSSPUtils.putString2("user_info", AesUtil.encrypt(NativeLib.getEncryptOrDecryptSaleKey(DorlaLioApplication.getInstance()), userString) ?: userString)
        }
    }

    /**
     * Performs the same storage steps as LoginUserSaver, but is attached to the registration call.
     */
    private class SmsUserSaver : Consumer<User> {
        @Throws(Exception::class)
        override fun accept(user: User) {
            val userString = Gson().toJson(user)
            EGetSSPUtils.putString2("user_info", AesUtil.encrypt(NativeLib.getEncryptOrDecryptSaleKey(DorlaLioApplication.getInstance()), userString) ?: userString)
        }
    }

    override fun loginByCode(account: String, smsCode: String, countryCode: String): Observable<User> {
        // Uses the application instance when there is no top activity.
        val context = AppUtils.getTopActivity() ?: DorlaLioApplication.getInstance()
        // The preferences file is named after the package. The language falls back to "cn" both
        // when the key is absent and when the stored value is null.
        val language = context.getSharedPreferences(context.packageName,Context.MODE_PRIVATE).getString("language","cn")?:"cn"
        val deviceInfo = EGetSSPUtils.getString("device_info")
        // The decrypt output is used when it is non-null; otherwise the raw stored string is
        // parsed as JSON.
        val decrypt = JsonUtils.decrypt(NativeLib, deviceInfo)
        // If nothing parses into a Device, deviceId is sent as an empty string.
        val device = JsonUtils.fromJson(decrypt?:deviceInfo, Device::class.java) as Device?
        val deviceId = device?.device_id ?: ""
        // The service result must be non-null. doOnNext stores each emitted user before it reaches
        // the subscriber.
        return ServiceFactory.create(LoginService::class.java).loginByMobile(account, smsCode, countryCode, language, deviceId)!!.doOnNext(LoginUserSaver())
    }

    /**
     * Uses the same language and device lookup as loginByCode, but returns the response body raw
     * and stores nothing locally.
     */
    override fun bindAccount(mobile: String, smsCode: String, countryCode: String, thirdPartyType: Int, bindId: String): Observable<ResponseBody> {
        val context = AppUtils.getTopActivity() ?: DorlaLioApplication.getInstance()
        val language = context.getSharedPreferences(context.packageName,Context.MODE_PRIVATE).getString("language","cn")?:"cn"
        val deviceInfo = EGetSSPUtils.getString("device_info")
        val decrypt = JsonUtils.decrypt(NativeLib, deviceInfo)
        val device = JsonUtils.fromJson(decrypt?:deviceInfo, Device::class.java) as Device?
        val deviceId = device?.device_id ?: ""
        return ServiceFactory.create(LoginService::class.java).bindThirdPartyAccount(mobile, smsCode, countryCode, language, deviceId, thirdPartyType, bindId)
    }

    override fun getProtocol(type: String): Observable<Protocol> {
        return ServiceFactory.create(LoginService::class.java).fetchProtocol(type)
    }

    override fun sendSmsCode(mobile: String, countryCode: String, thirdPartyType: Int): Observable<ResponseBody> {
        val deviceInfo = EGetSSPUtils.getString("device_info")
        val decrypt = JsonUtils.decrypt(NativeLib, deviceInfo)
        val device = JsonUtils.fromJson(decrypt?:deviceInfo, Device::class.java) as Device?
        val deviceId = device?.device_id ?: ""
        // Sending a code needs no language, and the last argument is always the literal "APP".
        return ServiceFactory.create(LoginService::class.java)
                .loginThirdParty(mobile, countryCode, thirdPartyType, deviceId, "APP")
    }

    override fun registerByCode(account: String, smsCode: String, countryCode: String): Observable<User> {
        val context = AppUtils.getTopActivity() ?: DorlaLioApplication.getInstance()
        val language = context.getSharedPreferences(context.packageName,Context.MODE_PRIVATE).getString("language","cn")?:"cn"
        val deviceInfo = EGetSSPUtils.getString("device_info")
        val decrypt = JsonUtils.decrypt(NativeLib, deviceInfo)
        val device = JsonUtils.fromJson(decrypt?:deviceInfo, Device::class.java) as Device?
        val deviceId = device?.device_id ?: ""
        // Registration goes through changeMobile with the same five arguments as login, and
        // SmsUserSaver stores the returned user.
        return ServiceFactory.create(LoginService::class.java)
                .changeMobile(account, smsCode, countryCode, language, deviceId)!!.doOnNext(SmsUserSaver())
    }

}
