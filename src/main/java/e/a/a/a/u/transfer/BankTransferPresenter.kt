/*
 * Declares the three voucher actions a bank-transfer screen can trigger, binding BankTransferView
 * and BankTransferModel together through BasePresenter.
 */
package e.a.a.a.u.transfer

import app.mvp.BasePresenter
import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean

abstract class BankTransferPresenter(
    view: BankTransferView,
    model: BankTransferModel
) :BasePresenter<BankTransferView, BankTransferModel>(view, model) {

    abstract  fun submitVoucher(voucherBean: BankTransferVoucherBean)
    abstract  fun getTransfer(sn:String)
    abstract  fun updateVoucher(voucherBean: BankTransferVoucherBean)

}
