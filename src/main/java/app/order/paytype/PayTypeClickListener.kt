/*
 * Forwards the tapped pay type, read from the adapter's data, to the selection listener together
 * with the dialog.
 */
package app.order.paytype

import android.view.View
import com.dorlalio.dolamall.module.order.dialog.PayTypeDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class PayTypeClickListener(
    val dialog: PayTypeDialog, val listener: PayTypeDialog.OnPayTypeSelectListener
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items must be Strings, because any other element type fails this cast.
        val item = adapter.data[position] as String

        listener.onPayTypeSelected(item, dialog)
    }
}
