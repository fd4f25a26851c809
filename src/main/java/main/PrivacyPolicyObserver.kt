/*
 * Opens the privacy policy returned by the protocol request by passing the protocol's content and
 * article_name to WebViewActivity.start.
 */
package main

import app.http.HttpObserver
import com.dorlalio.dolamall.bean.login.Protocol
import com.dorlalio.dolamall.module.main.MainPresenter
import com.dorlalio.dolamall.module.webview.WebViewActivity
import app.mvp.PresenterView

class PrivacyPolicyObserver(private val presenter: MainPresenter, showLoading: Boolean, showEmpty: Boolean, view: PresenterView) :
    HttpObserver<Any>(showLoading, showEmpty, view) {

    override fun onSuccess(data: Any?) {
        // A result that is not a Protocol becomes null, so both values passed on are null.
        val protocol = data as? Protocol
        WebViewActivity.start(this.presenter.view.hostActivity, protocol?.content, protocol?.article_name)
    }
}
