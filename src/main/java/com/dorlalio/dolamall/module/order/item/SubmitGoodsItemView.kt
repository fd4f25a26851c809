/*
 * One goods row on the submit screen whose plus, minus and delete buttons post CartItemParams
 * events on the default EventBus. Each event carries goods.sku_id in quantity and an action string
 * in sku. For quantity changes, checked carries the new count, and goods.num is updated in place
 * before posting. goods must be assigned before any tap.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ids.ViewIds
import app.order.cart.data.CartItemParams
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import org.greenrobot.eventbus.EventBus

/**
 * The init block inflates and binds for both constructors; the one-argument form passes null
 * attributes.
 */
class SubmitGoodsItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var goods: OrderGoodsBean

    init {
        inflate(context, R.layout.view_submit_goods_item, this)
        bindListeners()
    }

    constructor(context: Context) : this(context, null)

    private fun bindListeners() {
        // Increase the quantity until the available stock is reached
        findViewById<ImageView>(ViewIds.ivAdd).setOnClickListener {
            // Example: with enable_quantity 3 and num 2, a tap sets num to 3 and posts 3, and a
            // further tap posts nothing.
            if (goods.enable_quantity != goods.num) {
                val event = CartItemParams()
                event.quantity = goods.sku_id
                event.sku = "CHANGE"
                event.checked = ++goods.num
                EventBus.getDefault().post(event)
            }
        }

        // Decrease the quantity, never below one
        findViewById<ImageView>(ViewIds.ivLess).setOnClickListener {
            // At num 1 a tap posts nothing; at num 2 it sets num to 1 and posts 1.
            if (goods.num > 1) {
                val event = CartItemParams()
                event.quantity = goods.sku_id
                event.sku = "CHANGE"
                event.checked = --goods.num
                EventBus.getDefault().post(event)
            }
        }

        // Posts sku "delete" with no new count and leaves goods.num unchanged.
        findViewById<TextView>(ViewIds.tvDelete).setOnClickListener {
            val event = CartItemParams()
            event.quantity = goods.sku_id
            event.sku = "delete"
            EventBus.getDefault().post(event)
        }
    }
}
