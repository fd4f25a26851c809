/*
 * Abstract settings presenter that declares the actions that open the disclaimer, privacy policy
 * and registration agreement pages.
 */
package app.setting

import app.mvp.BasePresenter

abstract class SettingPresenter(v: SettingView, m: SettingDataSource) : BasePresenter<SettingView, SettingDataSource>(v, m) {
    abstract fun loadUnused()
    abstract fun showDisclaimer()
    abstract fun showPrivacyPolicy()
    abstract fun showRegistrationAgreement()
}
