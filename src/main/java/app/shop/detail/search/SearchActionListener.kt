/*
 * Handles the keyboard's search action in the shop search popup. A non-empty query with a shop set
 * opens the goods list filtered to that shop and closes the popup.
 */
package app.shop.detail.search

import android.app.Activity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import com.blankj.utilcode.util.KeyboardUtils

class SearchActionListener(private val dialog: ShopSearchDialog) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        // Any search action returns true even when the input is empty or no shop is set, so the
        // action counts as handled; other actions return false and keep their default handling.
        return when (i) {
            EditorInfo.IME_ACTION_SEARCH -> {
                if (dialog.inputView.text.toString().isNotEmpty()) {
                    KeyboardUtils.hideSoftInput(dialog.context as Activity)
                    val query: String = dialog.inputView.text.toString()

                    // With no shop set (-1) the popup stays open and nothing starts, although hideSoftInput
                    // has already run.
                    dialog.selectedShopId.let { shopId ->
                        if (shopId != -1 && query.isNotEmpty()) {
                            // The shop id is passed as a string under the key seller_id, next to
                            // the query.
                            GoodsListActivity.start(
                                dialog.context,
                                query,
                                null,
                                "seller_id",
                                shopId.toString()
                            )

                            KeyboardUtils.hideSoftInput(dialog.context as Activity)
                            dialog.popupHelper.popupWindow?.dismiss()
                        }
                    }
                }

                true
            }
            else -> false
        }
    }
}
