package app.shop.detail.search

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils

class CancelClickListener(private val dialog: ShopSearchDialog) : View.OnClickListener {
    /**
     * Takes the same two steps as a background tap: hideSoftInput first, then dismiss.
     */
    override fun onClick(view: View) {
        KeyboardUtils.hideSoftInput(dialog.context as Activity)
        dialog.popupHelper.popupWindow?.dismiss()
    }
}
