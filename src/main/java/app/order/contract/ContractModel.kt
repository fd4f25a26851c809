/*
 * Empty model for the contract screen; it adds no members to Model.
 */
package app.order.contract

import app.mvp.Model

class ContractModel : Model {
}
