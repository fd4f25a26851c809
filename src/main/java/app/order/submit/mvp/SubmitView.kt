/*
 * View contract for the submit screen, adding nothing to PresenterView.
 */
package app.order.submit.mvp

import app.mvp.PresenterView

interface SubmitView : PresenterView {

}
