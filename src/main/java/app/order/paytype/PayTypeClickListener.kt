package app.order.paytype

import android.view.View
import com.dorlalio.dolamall.module.order.dialog.PayTypeDialog
import e.g.a.a.a.BaseQuickAdapter
import e.g.a.a.a.c.b

class PayTypeClickListener(
    val dialog: PayTypeDialog, val listener: PayTypeDialog.OnPayTypeSelectListener
) : b {
    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Every adapter item must be a String; any other item type throws ClassCastException on
        // this cast.
        val item = adapter.data[position] as String

        listener.onPayTypeSelected(item, dialog)
    }
}
