/*
 * Adapts a BaseQuickAdapter item click into the BottomTopDialog callback, passing the tapped
 * item's text and the dialog.
 */
package app.common.dialog.sheet

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorlalio.dolamall.module.common.dialog.actionsheet.BottomTopDialog

class ActionSheetItemClickListener(val dialog: BottomTopDialog, val callback: BottomTopDialog.ItemClickListener) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter's data must hold Strings; any other item type makes this cast throw.
        val action = adapter.data[position] as String
        callback.onItemClick(action,dialog)
    }
}
