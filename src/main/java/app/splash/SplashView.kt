/*
 * Marker view type for the splash screen; adds nothing to PresenterView.
 */
package app.splash

import app.mvp.PresenterView

interface SplashView : PresenterView
