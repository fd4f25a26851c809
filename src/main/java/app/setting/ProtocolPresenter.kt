/*
 * Settings presenter that fetches legal texts by key through LoginModelImpl and opens each one in
 * WebViewActivity. It uses the returned content, and the returned article name as the title,
 * except for the registration agreement.
 */
package app.setting

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.login.Protocol
import com.dorlalio.dolamall.module.webview.WebViewActivity
import app.http.HttpObserver
import app.login.mvp.LoginModelImpl
import app.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ProtocolPresenter(v: SettingView) : SettingPresenter(v, SettingDataSourceImpl()) {
    /**
     * Protocols come from this login repository; the SettingDataSourceImpl model passed to the
     * base holds no data.
     */
    val repository: LoginModelImpl = LoginModelImpl()
    override fun loadUnused(){}

    /**
     * Each fetch runs on IO and opens the page on the main thread; a null protocol still starts
     * WebViewActivity, with null content and a null title.
     */
    override fun showDisclaimer(){
        repository.getProtocol("DISCLAIMER")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Protocol?>(true, false, view) {
                override fun onSuccess(protocol: Protocol?) {
                    WebViewActivity.start(view.hostActivity, protocol?.content, protocol?.article_name)
                }
            })
    }

    override fun showPrivacyPolicy() {
        repository.getProtocol("PRIVACY_POLICY")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Protocol?>(true, false, view) {
                override fun onSuccess(protocol: Protocol?) {
                    WebViewActivity.start(view.hostActivity, protocol?.content, protocol?.article_name)
                }
            })
    }

    /**
     * The title comes from the terms_of_service string resource instead of the protocol's
     * article_name.
     */
    override fun showRegistrationAgreement() {
        repository.getProtocol("REGISTRATION_AGREEMENT")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Protocol?>(true, false, view) {
                override fun onSuccess(protocol: Protocol?) {
                    WebViewActivity.start(view.hostActivity, protocol?.content, ViewUtils.getString(R.string.terms_of_service))
                }
            })
    }

}
