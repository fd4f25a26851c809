/*
 * Abstract presenter base that pairs the bank transfer view and model contracts.
 */
package bank.transfer

import app.mvp.BasePresenter

abstract class BankTransferBasePresenter(v: BankTransferViewContract, m: BankTransferModelContract) :
    BasePresenter<BankTransferViewContract, BankTransferModelContract>(v, m)
