/*
 * Bank transfer presenter that creates a new BankTransferModel for its base.
 */
package bank.transfer

class BankTransferPresenter(v: BankTransferViewContract) : BankTransferBasePresenter(v, BankTransferModel()) {

}
