/*
 * Drives the login screen's network calls and routes their results back to the view. Each call
 * runs on the IO scheduler, delivers on the main thread and is bound to the host activity's
 * lifecycle, so it stops at DESTROY. login fetches the registration agreement, and sendCode picks
 * one of three model calls by the view's login type. register handles the third-party result,
 * either reopening LoginActivity or saving the user in the form CustomerServiceHelper later reads.
 */
package app.login.mvp

import app.http.HttpObserver
import app.http.JsonHttpObserver
import app.util2.AesUtil
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.LoginSuccessEvent
import com.dorlalio.dolamall.bean.login.Protocol
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.login.LoginActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import com.trello.rxlifecycle4.android.ActivityEvent
import app.util.ViewUtils
import com.blankj.utilcode.util.LogUtils
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * Passes the activity's lifecycle subject to RxLifecycle.bindUntilEvent, so the returned
 * transformer ends the stream when that activity event is emitted.
 */
private fun <T : Any> BaseRxLifecycleActivity<*>.bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
    RxLifecycle.bindUntilEvent(lifecycleSubject, event)

class LoginPresenter2 constructor(view: LoginView) : LoginPresenter(view, LoginModelImpl()) {
    override fun login() {
        // The view cast runs while the chain is built, so a view that is not a
        // BaseRxLifecycleActivity throws IllegalArgumentException before any request is made.
        model.getProtocol("REGISTRATION_AGREEMENT")
            .compose((view as? BaseRxLifecycleActivity<*>
                ?: throw IllegalArgumentException("view is not BaseRxLifecycleActivity"))
                .bindUntilEvent<Protocol>(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Protocol?>(true, false, view) {

                public override fun onSuccess(`object`: Protocol?) {
                    if (`object` != null) {
                        // The title comes from resources and the body from the fetched protocol; a
                        // null protocol leaves the view unchanged.
                        view.saveLoginInfo(
                            ViewUtils.getString(R.string.registration_agreement),
                            `object`.content)
                    }
                }
            })

    }

    override fun sendCode() {
        // loginType 0 logs in by code, 1 binds a third-party account, and any other value (2)
        // changes the mobile.
        when (view.loginType) {
            0 -> {
                model.loginByCode(
                    view.password,
                    view.smsCode,
                    view.code).compose((view as? BaseRxLifecycleActivity<*>
                    ?: throw IllegalArgumentException("view is not BaseRxLifecycleActivity"))
                    .bindUntilEvent<User>(ActivityEvent.DESTROY)).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<User?>(true, true, view) {
                        // A successful code login closes the screen and broadcasts
                        // LoginSuccessEvent; the returned user is not used here.
                        public override fun onSuccess(`object`: User?) {
                            view.close()
                            EventBus.getDefault().post(LoginSuccessEvent())
                        }

                        public override fun onFailure(code: Int, msg: String?) {
                            LogUtils.e(code, msg)
                        }
                    })
            }
            1 -> {
                // Binding also passes the country-code index and account, and LoginSuccessObserver
                // handles its result.
                model.bindAccount(
                    view.password,
                    view.smsCode,
                    view.code,
                    view.countryCodeIndex,
                    view.account).compose(
                    (view as? BaseRxLifecycleActivity<*>
                        ?: throw IllegalArgumentException("view is not BaseRxLifecycleActivity"))
                        .bindUntilEvent<ResponseBody>(ActivityEvent.DESTROY)).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoginSuccessObserver(this, true, true, view))
            }
            else -> {
                // Every loginType other than 0 and 1 reaches this call, and BindObserver handles
                // its result.
                model.registerByCode(
                    view.password,
                    view.smsCode,
                    view.code).compose((view as? BaseRxLifecycleActivity<*>
                    ?: throw IllegalArgumentException("view is not BaseRxLifecycleActivity"))
                    .bindUntilEvent<User>(ActivityEvent.DESTROY)).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BindObserver(this, true, true, view))
            }
        }

    }

    override fun register(bindId: String, countryCode: String, bindType: Int) {
        // The bind id, country code and bind type go to the model's sendSmsCode, and
        // JsonHttpObserver delivers the raw body as a User.
        model.sendSmsCode(bindId, countryCode, bindType)
            .compose((view as? BaseRxLifecycleActivity<*>
                ?: throw IllegalArgumentException("view is not BaseRxLifecycleActivity"))
                .bindUntilEvent<ResponseBody>(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonHttpObserver<User?>(true, true, view) {
                public override fun onSuccess(`object`: User?) {
                    if (`object` != null) {
                        // A uid of 0 reopens LoginActivity with 1, the bind type and the bind id,
                        // and a null bind id becomes an empty string.
                        if (`object`.uid == 0) {
                            LoginActivity.launch(
                                view.hostActivity,
                                1,
                                `object`.bind_type,
                                `object`.bind_id ?: "")
                        } else {
                            // The user is stored as JSON encrypted with a key from NativeLib, or
                            // as plain JSON when encryption returns null, which matches the
                            // decrypt-or-raw fallback in CustomerServiceHelper.
                            val text = Gson().toJson(`object`)
                            val name = AesUtil.encrypt(
                                NativeLib.getEncryptOrDecryptSaleKey(
                                    DorlaLioApplication.getInstance()),
                                text)
                            EGetSSPUtils.putString2("user_info",
                                if (name == null) text else name)
                            // The event is posted after saving and before closing, so listeners
                            // can already read the stored user.
                            EventBus.getDefault().post(LoginSuccessEvent())
                            view.close()
                        }
                    }
                }
            })
    }
}
