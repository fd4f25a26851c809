/*
 * Contract screen view with no operations beyond those of PresenterView.
 */
package app.order.contract

import app.mvp.PresenterView

interface ContractView : PresenterView {
}
