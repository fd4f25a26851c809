/*
 * Answers the privacy dialog's link taps by loading an agreement text through the presenter's
 * login model on an IO thread, then showing it on the main thread through an observer that opens a
 * web page.
 */
package main

import app.common.dialog.PrivacyDialog
import app.login.mvp.LoginModelImpl
import com.dorlalio.dolamall.module.main.MainPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AgreementClickHandler(private val presenter: MainPresenter) : PrivacyDialog.PrivacyActionListener {

    /**
     * The cast requires loginModel to hold a LoginModelImpl; any other type throws
     * ClassCastException.
     */
    override fun onServiceClick() {
        (this.presenter.loginModel.value as LoginModelImpl).getProtocol("REGISTRATION_AGREEMENT")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RegistrationAgreementObserver(this.presenter, true, false, this.presenter.view))
    }

    override fun onPrivacyClick() {
        (this.presenter.loginModel.value as LoginModelImpl).getProtocol("PRIVACY_POLICY")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PrivacyPolicyObserver(this.presenter, true, false, this.presenter.view))
    }

    override fun onAgree() {
    }
}
