/*
 * Shows a bottom-anchored, full-width dialog that lists the given strings in a vertical
 * RecyclerView with drawable dividers, plus a cancel view that closes it. The init block inflates
 * the layout, sets up the window, attaches the lazily created TextAdapter and loads the items, so
 * the list is filled once, when the dialog is built.
 */
package com.dorlalio.dolamall.module.common.dialog.actionsheet

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import app.res.ids.ViewIds
import app.widget.decoration.DividerItemDecoration

class BottomTopDialog(context: Context, items: Array<String>) : Dialog(context, R.style.bottom_dialog) {

    val adapter: TextAdapter by lazy {
        TextAdapter()
    }

    interface ItemClickListener {
        fun onItemClick(item: String, dialog: Dialog)
    }


    init {
        setContentView(View.inflate(this.context, R.layout.bottom_dialog, null))
        window?.setGravity(Gravity.BOTTOM)
        // Gravity is set first. The attributes are then written back to the window so that the
        // match-parent width takes effect.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        findViewById<RecyclerView>(ViewIds.dialogRecycler).run {
            layoutManager = LinearLayoutManager(this@BottomTopDialog.context)
            adapter = this@BottomTopDialog.adapter
            addItemDecoration(DividerItemDecoration(this@BottomTopDialog.context, RecyclerView.VERTICAL, false).apply {
                // setDivider is called only when this drawable resolves to non-null.
                this@BottomTopDialog.context.getDrawable(R.drawable.category_item_space)?.let {
                    setDivider(it)
                }
            })
        }
        // The array is wrapped as a list and handed to the adapter in its given order, one row per
        // string.
        adapter.setList(items.asList())

        findViewById<TextView>(ViewIds.tvDialogCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Binds each string to the tvDialogTitle view of the dialog_item_text_bottom row layout.
     */
    inner class TextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_item_text_bottom) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvDialogTitle, item)
        }

    }
}
