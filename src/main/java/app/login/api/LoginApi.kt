/*
 * Declares the login-related HTTP calls as Retrofit methods that return RxJava observables. Every
 * argument is sent as a URL query parameter, even on the POST and PUT calls, so none of them has a
 * request body. The third-party callback and bind calls return the raw response body for the
 * caller to parse, while the mobile login and change calls return a parsed User.
 */
package app.login.api

import com.dorlalio.dolamall.bean.login.Protocol
import com.dorlalio.dolamall.bean.login.User
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface LoginApi {
    /**
     * Emits Unit, so only success or error reaches the caller; language is an int here, while
     * other calls send lang as a string.
     */
    @POST("/user/sms_code")
    fun sendSmsCode(
        @Query("account") account: String,
        @Query("account_type") accountType: String,
        @Query("country_code") countryCode: String,
        @Query("language") language: Int,
        @Query("uuid") uuid: String,
        @Query("scene") scene: String,
        @Query("device_id") deviceId: String
    ): Observable<Unit>

    @GET("/user/thirty-part-login/callback")
    fun loginThirdParty(
        @Query("code") code: String,
        @Query("token") token: String,
        @Query("bind_type") bindType: Int,
        @Query("device_id") deviceId: String,
        @Query("client_type") clientType: String
    ): Observable<ResponseBody>

    @POST("/user/account/login")
    fun loginByMobile(
        @Query("mobile") mobile: String,
        @Query("sms_code") smsCode: String,
        @Query("country_code") countryCode: String,
        @Query("lang") lang: String,
        @Query("device_id") deviceId: String
    ): Observable<User>

    @PUT("/user/account/mobile")
    fun changeMobile(
        @Query("mobile") mobile: String,
        @Query("sms_code") smsCode: String,
        @Query("country_code") countryCode: String,
        @Query("lang") lang: String,
        @Query("device_id") deviceId: String
    ): Observable<User>

    /**
     * Only this call adds a NewBaseUrl header, and the page position fills the path segment.
     */
    @GET("/pages/{position}/articles")
    @Headers("NewBaseUrl:https://api-base.shop.example")
    fun fetchProtocol(@Path("position") position: String): Observable<Protocol>

    @GET("/user/thirty-part-login/bind")
    fun bindThirdPartyAccount(
        @Query("mobile") mobile: String,
        @Query("verify_code") verifyCode: String,
        @Query("country_code") countryCode: String,
        @Query("lang") lang: String,
        @Query("device_id") deviceId: String,
        @Query("bind_type") bindType: Int,
        @Query("bind_id") bindId: String
    ): Observable<ResponseBody>
}
