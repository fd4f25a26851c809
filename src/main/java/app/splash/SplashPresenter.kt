/*
 * Drives the splash screen. loadAd fetches the start-page ad and stores it as JSON, startCountdown
 * opens the main screen after three seconds, and the two show methods fetch a protocol text and
 * open it in a web page. The countdown subscription is the only state held. disposeCountdown
 * clears it and is also called by the ad click handler, so a tap and the timer do not both launch
 * the main screen.
 */
package app.splash

import app.http.HttpObserver
import app.http.JsonHttpObserver
import app.http.ServiceFactory
import app.login.api.LoginApi
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.login.Protocol
import com.dorlalio.dolamall.bean.splash.AdvertisingBeen
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplashPresenter(view: SplashView) : SplashPresenterBase(view, SplashRepositoryImpl()) {

    /**
     * Held so the countdown can be cancelled from outside; null when no countdown is pending.
     */
    private var countdownDisposable: Disposable? = null

    override fun loadAd() {
        // The response reaches AdvertisingSaveObserver on the main thread; the ad is only stored
        // here, not shown.
        model.fetchAdvertising()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AdvertisingSaveObserver())
    }

    override fun startCountdown() {
        val baseView = view
        val activityEvent = ActivityEvent.DESTROY
        // The countdown is bound to the lifecycle of the hosting activity
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // Emits a single 0L after 3000 ms; bindUntilEvent ends the stream on DESTROY, so the timer
        // never fires for a destroyed activity.
        countdownDisposable = Observable.timer(3000L.toInt().toLong(), TimeUnit.MILLISECONDS)
            .compose(
                RxLifecycle.bindUntilEvent<Long, ActivityEvent>(baseView.lifecycleSubject, activityEvent)
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The emitted value is never null, so this block runs on each tick and forwards
                // the activity's intent data to the main screen.
                it?.toLong()?.also {
                    val activity = view.hostActivity
                    MainActivity.start(activity, null, activity.intent?.data, null)
                    view.close()
                }

                // Nulling the field after firing makes a later disposeCountdown call do nothing.
                disposeCountdown()
            }, {
                // On a timer error the message is shown as a toast and no navigation happens.
                ViewUtils.showToast(this, it.message)
                disposeCountdown()
            }, Functions.EMPTY_ACTION)
    }

    override fun showPrivacyPolicy() {
        // The web page is titled with the article name from the response.
        ServiceFactory.create(LoginApi::class.java).fetchProtocol("PRIVACY_POLICY")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Protocol>(
                showToast = true,
                showLoading = false,
                host = view
            ) {
                override fun onSuccess(protocol: Protocol?) {
                    WebViewActivity.start(view.hostActivity, protocol?.content, protocol?.article_name)
                }
            })
    }

    override fun showRegistrationAgreement() {
        // Unlike the privacy policy, the page title comes from a local string resource, not the
        // response.
        ServiceFactory.create(LoginApi::class.java).fetchProtocol("REGISTRATION_AGREEMENT")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Protocol>(
                showToast = true,
                showLoading = false,
                host = view
            ) {
                override fun onSuccess(protocol: Protocol?) {
                    WebViewActivity.start(
                        view.hostActivity,
                        protocol?.content,
                        view.hostActivity.getString(
                            com.dorlalio.dolamall.R.string.服务协议s
                        )
                    )
                }
            })
    }

    /**
     * Calls after the first find the field null and do nothing.
     */
    fun disposeCountdown() {
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    private class AdvertisingSaveObserver : JsonHttpObserver<AdvertisingBeen>() {

        override fun onSuccess(t: AdvertisingBeen?) {
            // Gson turns a null ad into the text "null", which is stored as is.
            val json = Gson().toJson(t)
            EGetSSPUtils.putString2("splash_ad", json)
        }
    }

}
