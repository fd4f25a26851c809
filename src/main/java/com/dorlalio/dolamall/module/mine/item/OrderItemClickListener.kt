/*
 * Sends taps on the five order entries to order screens. Each branch checks the session at tap
 * time and sends guests to LoginChooseActivity.
 */
package com.dorlalio.dolamall.module.mine.item

import android.content.Intent
import android.view.View
import app.util.SessionHelper
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.dorlalio.dolamall.module.order.sale.list.AfterSaleListActivity

// Handles the order items; position selects the item, guests are sent to the login chooser.
class OrderItemClickListener(private val position: Int, private val owner: MineOrderView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Positions 0, 1 and 2 pass 1, 3 and 4 to OrderListActivity.start; position 4
        // (itemOrderAll) passes 0. Any position outside 0 to 4 throws.
        when (position) {
            0 -> if (SessionHelper.isLoggedIn()) {
                OrderListActivity.start(owner.context, 1)
            } else {
                LoginChooseActivity.start(owner.context)
            }
            1 -> if (SessionHelper.isLoggedIn()) {
                OrderListActivity.start(owner.context, 3)
            } else {
                LoginChooseActivity.start(owner.context)
            }
            2 -> if (SessionHelper.isLoggedIn()) {
                OrderListActivity.start(owner.context, 4)
            } else {
                LoginChooseActivity.start(owner.context)
            }
            3 -> if (SessionHelper.isLoggedIn()) {
                // Refunds open AfterSaleListActivity directly instead of an OrderListActivity
                // variant.
                owner.context.startActivity(Intent(owner.context, AfterSaleListActivity::class.java))
            } else {
                LoginChooseActivity.start(owner.context)
            }
            4 -> if (SessionHelper.isLoggedIn()) {
                OrderListActivity.start(owner.context, 0)
            } else {
                LoginChooseActivity.start(owner.context)
            }
            else -> throw NullPointerException()
        }
    }
}
