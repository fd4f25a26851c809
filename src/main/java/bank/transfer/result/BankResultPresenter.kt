/*
 * Result screen presenter, typed on plain Model and built with a new BankResultModel.
 */
package bank.transfer.result

import app.mvp.BasePresenter
import app.mvp.Model

class BankResultPresenter(v: BankResultViewContract) : BasePresenter<BankResultViewContract, Model>(v, BankResultModel())
