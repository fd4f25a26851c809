package app.shop.detail.search

import android.app.Activity
import android.view.View
import e.e.a.c.f

class CancelClickListener(private val dialog: ShopSearchDialog) : View.OnClickListener {
    /**
     * Takes the same two steps as a background tap: f.a first, then dismiss.
     */
    override fun onClick(view: View) {
        f.a(dialog.context as Activity)
        dialog.popupHelper.popupWindow?.dismiss()
    }
}
