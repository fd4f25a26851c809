/*
 * View contract for MvpPresenter that adds nothing beyond PresenterView.
 */
package app.mvp.base

import app.mvp.PresenterView

interface MvpView : PresenterView
