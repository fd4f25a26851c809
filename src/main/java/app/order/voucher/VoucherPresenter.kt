package app.order.voucher

import app.mvp.BasePresenter

/**
 * Binds VoucherView to a new VoucherModel and adds nothing beyond BasePresenter.
 */
class VoucherPresenter(v: VoucherView) :
    BasePresenter<VoucherView, VoucherModel>(v, VoucherModel()) {

}
