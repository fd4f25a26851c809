/*
 * Starts Facebook or WeChat authorization from an Activity and turns Facebook login outcomes into
 * ThirdResult objects for the optional callback. Construction creates the WeChat API, registers it
 * with the given app id and registers loginCallback with this helper's callbackManager.
 * Construction must therefore happen before authorize is called. Facebook outcomes reach
 * loginCallback only through callbackManager. For WeChat, authorize only sends the request and
 * produces no ThirdResult here.
 */
package com.dorlalio.thirdlogin

import android.app.Activity
import com.dorlalio.thirdlogin.bean.ThirdResult
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import third.login.R.string as LoginStrings
import third.login.ThirdResultCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

open class ThirdHelper(
    var activity: Activity,
    var callback: ThirdResultCallback?,
    weChatAppId: String
) {
    private val callbackManagerLazy = lazy { CallbackManagerImpl() }
    val callbackManager: CallbackManager
        get() = callbackManagerLazy.value

    /**
     * Each outcome builds a fresh ThirdResult with the Facebook channel and the login type. Error
     * and cancel carry a localized message. Success carries the access token, which is null when
     * the result or its token is null.
     */
    private val loginCallback = object : FacebookCallback<LoginResult> {
        override fun onError(exception: FacebookException?) {
            val result = ThirdResult()
            result.status = ThirdResult.STATUS_ERROR
            result.channel = ThirdResult.CHANNEL_FACEBOOK
            result.type = ThirdResult.TYPE_RESULT_LOGIN
            result.message = activity.getString(LoginStrings.authorization_failure)
            notifyResult(result)
        }

        override fun onCancel() {
            val result = ThirdResult()
            result.status = ThirdResult.STATUS_CANCEL
            result.channel = ThirdResult.CHANNEL_FACEBOOK
            result.type = ThirdResult.TYPE_RESULT_LOGIN
            result.message = activity.getString(LoginStrings.deauthorization)
            notifyResult(result)
        }

        override fun onSuccess(result: LoginResult?) {
            val loginResult = result as LoginResult?
            val thirdResult = ThirdResult()
            thirdResult.status = ThirdResult.STATUS_SUCCESS
            thirdResult.type = ThirdResult.TYPE_RESULT_LOGIN
            thirdResult.channel = ThirdResult.CHANNEL_FACEBOOK
            thirdResult.token = loginResult?.accessToken?.token
            notifyResult(thirdResult)
        }
    }

    /**
     * Set in init, but it is a var, so authorize still guards it against null.
     */
    var wxApi: IWXAPI? = null

    init {
        wxApi = WXAPIFactory.createWXAPI(activity, weChatAppId, true)
        wxApi!!.registerApp(weChatAppId)
        // Hook the Facebook login callback into the login request code of the callback manager
        val loginManager = LoginManager.getInstance()
        val manager = callbackManager
        // Always true because the lazy builds CallbackManagerImpl.
        if (manager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        loginManager.registerCallback(manager, loginCallback)
    }

    /**
     * Does nothing when callback is null, so the result is dropped.
     */
    fun notifyResult(result: ThirdResult) {
        callback?.onResult(result)
    }

    /**
     * A channel value other than CHANNEL_FACEBOOK or CHANNEL_WE_CHAT does nothing.
     */
    fun authorize(channel: Int) {
        if (channel == ThirdResult.CHANNEL_FACEBOOK) {
            val loginManager = LoginManager.getInstance()
            val permissions = listOf("public_profile")
            // A read authorization request may not carry publish or manage permissions; the
            // login manager throws FacebookException for one.
            loginManager.logInWithReadPermissions(activity, permissions)
        } else if (channel == ThirdResult.CHANNEL_WE_CHAT) {
            wxApi?.let {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                it.sendReq(req)
            }
        }
    }

    companion object
}
