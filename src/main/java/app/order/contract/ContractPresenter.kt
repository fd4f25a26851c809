/*
 * Binds ContractView to a new ContractModel and adds nothing beyond BasePresenter.
 */
package app.order.contract

import app.mvp.BasePresenter

class ContractPresenter(v: ContractView) :
    BasePresenter<ContractView, ContractModel>(v, ContractModel()) {

}
