/*
 * Presenter base for the submit screen, joining SubmitView and SubmitModel through BasePresenter.
 */
package app.order.submit.mvp

import app.mvp.BasePresenter

abstract class SubmitPresenter(v: SubmitView, m: SubmitModel) :
    BasePresenter<SubmitView, SubmitModel>(v, m) {

}
