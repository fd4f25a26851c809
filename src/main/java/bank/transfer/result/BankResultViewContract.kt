/*
 * View contract for the bank transfer result screen that adds nothing to PresenterView.
 */
package bank.transfer.result

import app.mvp.PresenterView

interface BankResultViewContract : PresenterView {

}
