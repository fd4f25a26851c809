/*
 * Handles the two clickable parts of the cart's bottom bar, picked by the type passed in; the
 * target must be a CartBottomView in both cases. Type 0 opens order submission only when the
 * settle button is selected, and type 1 forwards the select-all toggle; any other type throws.
 */
package com.dorlalio.dolamall.module.cart.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity

class CartBottomClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // 提交订单
            0 -> {
                val cartView: TextView = (target as CartBottomView).findViewById(R.id.tvSubmit)
                if (cartView.isSelected) {
                    SubmitOrderActivity.start(v.context, "checked", "CART")
                }
            }
            // 全选
            1 -> {
                val cartView: CartBottomView = target as CartBottomView
                cartView.listener?.apply {
                    val ivCartSelect = cartView.findViewById<ImageView>(R.id.ivCartSelect)
                    // Sends the checkbox's inverted current state, so a cleared box asks the
                    // listener to select everything.
                    onSelectAllChanged(!ivCartSelect.isSelected)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
