/*
 * Presenter pairing a CallView with a new CallModel and adding nothing beyond BasePresenter.
 */
package app.support.call

import app.mvp.BasePresenter

class CallPresenter(v: CallView): BasePresenter<CallView, CallModel>(v, CallModel()) {

}
