/*
 * Contract for the splash presenter: ad loading, the timed jump to the main screen, and opening
 * both legal texts.
 */
package app.splash

import app.mvp.BasePresenter

abstract class SplashPresenterBase(
    view: SplashView,
    model: SplashRepository
) : BasePresenter<SplashView, SplashRepository>(view, model) {

    abstract fun loadAd()

    abstract fun startCountdown()

    abstract fun showPrivacyPolicy()

    abstract fun showRegistrationAgreement()
}
