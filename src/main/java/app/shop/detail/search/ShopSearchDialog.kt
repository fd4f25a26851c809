/*
 * Builds a full-screen popup for searching inside one shop. It inflates the layout, wires the
 * background tap, the cancel button and the keyboard search action, and wraps the view in a
 * PopupHelper. Each close path hides the soft keyboard. The search action reads selectedShopId,
 * which stays -1 until it is set from outside.
 */
package app.shop.detail.search

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import app.popup.PopupHelper
import com.dorlalio.dolamall.R
import com.blankj.utilcode.util.KeyboardUtils
import app.util.ViewUtils

class ShopSearchDialog(var context: Context) {
    var contentView: View = View.inflate(context, R.layout.dialog_search_in_shop, null)
    lateinit var popupHelper: PopupHelper

    var cancelView: TextView = contentView.findViewById(R.id.searchInShopCancel)
    var inputView: EditText = contentView.findViewById(R.id.searchInShopInput)
    var statusBarHeight: Int = 0

    /**
     * -1 marks that no shop is chosen; the search action starts nothing while the field holds this
     * value.
     */
    var selectedShopId: Int = -1

    init {
        // The handler reads popupHelper only when the background is tapped, after init has
        // assigned it, so wiring it before the assignment does not touch the uninitialized
        // lateinit.
        contentView.findViewById<View>(R.id.searchInShopBg)?.setOnClickListener {
            KeyboardUtils.hideSoftInput(context as Activity)
            popupHelper.popupWindow?.dismiss()
        }

        cancelView.setOnClickListener(CancelClickListener(this))
        inputView.setOnEditorActionListener(SearchActionListener(this))
        statusBarHeight = context.resources.getDimensionPixelOffset(R.dimen.status_height)

        PopupHelper.PopupConfig(contentView).apply {
            height = ViewUtils.getScreenHeight(this@ShopSearchDialog)
            width = ViewUtils.getScreenWidth(this@ShopSearchDialog)
            outsideTouchable = true
            animationStyle = R.style.shopDetailPopAnimStyle
            // Built last, from the config itself, so it receives the size, touch and animation
            // settings set above.
            popupHelper = PopupHelper(this)
        }

        // This runs on every dismiss, including outside touches, so hideSoftInput also runs after the
        // dismiss() calls elsewhere.
        popupHelper.dismissListener = ShopSearchDialog.DismissListener(context)
    }

    class DismissListener(private val context: Context) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            KeyboardUtils.hideSoftInput(context as Activity)
        }
    }
}
