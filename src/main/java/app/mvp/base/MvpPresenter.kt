/*
 * Presenter that binds an MvpView to a fresh MvpModel and adds no behavior.
 */
package app.mvp.base

import app.mvp.BasePresenter

class MvpPresenter(v: MvpView) : BasePresenter<MvpView, MvpModel>(v, MvpModel())
