/*
 * Bottom bar of the cart that shows the checked-item count on the settle button, the prices and a
 * select-all checkbox. Both constructors inflate the layout, show a count of zero and attach
 * CartBottomClickListener to the settle button as type 0 and to the checkbox as type 1. The owner
 * sets allNum to the cart's item count before it calls setPriceList with the checked items. reset
 * sets every shown value and both counters back to zero.
 */
package com.dorlalio.dolamall.module.cart.item

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import app.util.ViewUtils

class CartBottomView : LinearLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_cart_bottom_view, this)
        findViewById<TextView>(R.id.tvSubmit).text = ViewUtils.getString(R.string.to_settle_s, 0)
        bindClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.item_cart_bottom_view, this)
        findViewById<TextView>(R.id.tvSubmit).text = ViewUtils.getString(R.string.to_settle_s, 0)
        bindClickListeners()
    }

    fun reset() {
        allNum = 0
        checkedNum = 0
        findViewById<TextView>(R.id.tvSubmit).text =
                ViewUtils.getString(R.string.to_settle_s, allNum)
        findViewById<TextView>(R.id.tvSubmit).isSelected = false
        findViewById<TextView>(R.id.tvCartAllPrice).text = "0.00"
        findViewById<ImageView>(R.id.ivCartSelect).isSelected = false
        findViewById<TextView>(R.id.tvDiscountPrice).text = "$0.00"
    }

    fun bindClickListeners() {
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener(CartBottomClickListener(0, this))
        findViewById<ImageView>(R.id.ivCartSelect).setOnClickListener(CartBottomClickListener(1, this))
    }

    interface CartBottomListener {
        fun onSelectAllChanged(checked: Boolean)
    }

    fun setCartBottomListener(l: CartBottomListener) {
        listener = l
    }

    fun setPriceList(data: List<OrderGoodsBean>) {
        findViewById<TextView>(R.id.tvSubmit).text = ViewUtils.getString(R.string.to_settle_s, data.size)
        checkedNum = data.size
        // The settle button is selected, which lets a tap open submission, only while at least one
        // item is checked.
        findViewById<TextView>(R.id.tvSubmit).isSelected = data.size != 0
        // Example: with allNum 3, three checked items select the box and two clear it; allNum 0
        // with an empty list also selects it.
        findViewById<ImageView>(R.id.ivCartSelect).isSelected = allNum == data.size
    }

    /**
     * Read by CartBottomClickListener; while it is null, checkbox taps do nothing.
     */
    internal var listener: CartBottomListener? = null
    var allNum = 0
    var checkedNum = 0
        private set

}
