package app.common.dialog.sheet

import android.view.View
import com.dorlalio.dolamall.module.common.dialog.actionsheet.BottomTopDialog
import e.g.a.a.a.c.b

class ActionSheetItemClickListener(val dialog: BottomTopDialog, val callback: BottomTopDialog.ItemClickListener) : b {
    override fun a(adapter: e.g.a.a.a.a<*, *>, view: View, position: Int) {
        // The entry at position must be a String, or the cast throws ClassCastException.
        val action = adapter.a_4[position] as String
        callback.onItemClick(action,dialog)
    }
}
