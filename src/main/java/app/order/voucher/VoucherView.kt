/*
 * Voucher screen view with no operations beyond those of PresenterView.
 */
package app.order.voucher

import app.mvp.PresenterView

interface VoucherView : PresenterView {
}
