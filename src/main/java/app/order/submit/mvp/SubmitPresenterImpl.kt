/*
 * Concrete submit presenter that pairs the given view with a new SubmitModelImpl.
 */
package app.order.submit.mvp

class SubmitPresenterImpl(v: SubmitView) :
    SubmitPresenter(v, SubmitModelImpl()) {

}
