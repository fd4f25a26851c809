/*
 * Model contract for bank transfer that adds nothing to Model.
 */
package bank.transfer

import app.mvp.Model

interface BankTransferModelContract : Model {

}
