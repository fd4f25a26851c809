/*
 * A bottom dialog that lists payment type names and highlights the selected one. The init block
 * sets the layout, pins the window to the bottom at full width, and attaches a vertical list with
 * a drawable divider. Item clicks go through PayTypeClickListener, which receives both this dialog
 * and the caller's OnPayTypeSelectListener.
 */
package com.dorlalio.dolamall.module.order.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import app.order.paytype.PayTypeClickListener
import app.widget.decoration.DividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R

class PayTypeDialog(context: Context) : Dialog(context, R.style.bottom_dialog) {

    val adapter by lazy { PayTypeAdapter() }

    init {
        setContentView(R.layout.item_dialog_pay_type)
        window?.setGravity(Gravity.BOTTOM)
        // Writing the changed attributes back applies the full width. If the dialog has no window,
        // both the change and the write-back are skipped.
        window?.attributes?.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }.apply {
            window?.attributes = this
        }
        findViewById<RecyclerView>(ViewIds.dialogRecycler).run {
            layoutManager = LinearLayoutManager(this@PayTypeDialog.context)
            adapter = this@PayTypeDialog.adapter
            addItemDecoration(DividerItemDecoration(this@PayTypeDialog.context, 1, false).apply {
                // setDivider is called only when getDrawable returns a non-null drawable.
                this@PayTypeDialog.context.getDrawable(R.drawable.category_item_space)?.let { setDivider(it) }
            })
        }
    }

    inner class PayTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_item_text_bottom) {

        /**
         * Holds the name of the chosen pay type, and null or empty highlights nothing. Changing it
         * does not redraw existing rows; the list has to be refreshed before the colors update.
         */
        var selected: String? = ""

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvDialogTitle, item)
            // Example: with selected set to "Card", the "Card" row is red and every other row is
            // gray. With selected set to "", all rows are gray.
            if (!selected.isNullOrEmpty() && selected == item) {
                holder.setTextColorRes(R.id.tvDialogTitle, R.color.red)
            } else {
                holder.setTextColorRes(R.id.tvDialogTitle, R.color.gray_typeface)
            }
        }
    }

    fun setOnItemSelectListener(listener: OnPayTypeSelectListener) {
        // The adapter keeps a single item click listener, so calling this again replaces the
        // earlier one.
        adapter.setOnItemClickListener(PayTypeClickListener(this, listener))
    }

    interface OnPayTypeSelectListener {
        fun onPayTypeSelected(payType: String, dialog: Dialog)
    }
}
