/*
 * View contract for bank transfer that adds nothing beyond PresenterView.
 */
package bank.transfer

import app.mvp.PresenterView

interface BankTransferViewContract : PresenterView {

}
