/*
 * Submit-screen model with no methods; SubmitPresenterImpl creates one instance.
 */
package app.order.submit.mvp

class SubmitModelImpl : SubmitModel {

}
