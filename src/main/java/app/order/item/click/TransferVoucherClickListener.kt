/*
 * Opens the transfer voucher preview on the parent view at the clicked image's position.
 */
package app.order.item.click

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.module.order.item.OrderDetailsTransferVoucherView
import com.dorlalio.dolamall.module.order.item.VoucherImageAdapter

/** 转账凭证条目被点击 */
class TransferVoucherClickListener(
    val owner: VoucherImageAdapter, val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The position is read at click time, not at bind time, so it reflects where the holder is
        // in the adapter now.
        OrderDetailsTransferVoucherView.openPreview(owner.parentView, holder.absoluteAdapterPosition)
    }
}
