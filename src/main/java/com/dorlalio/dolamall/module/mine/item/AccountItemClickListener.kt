/*
 * Routes taps on the five account entries built by MineAccountView. Each listener keeps the
 * position it was given at construction, and onClick checks SessionHelper.isLoggedIn() at tap
 * time, so logging in or out later changes where the next tap goes. Logged-in users open the
 * matching screen; guests get LoginChooseActivity.
 */
package com.dorlalio.dolamall.module.mine.item

import android.content.Intent
import android.view.View
import app.util.SessionHelper
import com.dorlalio.dolamall.module.collect.CollectListActivity
import com.dorlalio.dolamall.module.coupon.CouponListActivity
import com.dorlalio.dolamall.module.integral.MyIntegralActivity
import com.dorlalio.dolamall.module.login.LoginActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity

// Handles the account items; position selects the item, guests are sent to the login chooser.
class AccountItemClickListener(private val position: Int, private val owner: MineAccountView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Position must be 0 to 4, the numbers MineAccountView assigns; any other value throws a
        // NullPointerException.
        when (position) {
            0 -> if (SessionHelper.isLoggedIn()) {
                owner.context.startActivity(Intent(owner.context, MyIntegralActivity::class.java))
            } else {
                LoginChooseActivity.start(owner.context)
            }
            1 -> if (SessionHelper.isLoggedIn()) {
                owner.context.startActivity(Intent(owner.context, CouponListActivity::class.java))
            } else {
                LoginChooseActivity.start(owner.context)
            }
            2 -> if (SessionHelper.isLoggedIn()) {
                // The itemSecurity entry opens LoginActivity with the fixed arguments 2, 0 and an
                // empty string.
                LoginActivity.launch(owner.context, 2, 0, "")
            } else {
                LoginChooseActivity.start(owner.context)
            }
            3 -> if (SessionHelper.isLoggedIn()) {
                // Positions 3 and 4 both open CollectListActivity and differ only in the "id"
                // extra: 0 from itemGoods, 1 from itemStore.
                owner.context.startActivity(Intent(owner.context, CollectListActivity::class.java).apply {
                    putExtra("id", 0)
                })
            } else {
                LoginChooseActivity.start(owner.context)
            }
            4 -> if (SessionHelper.isLoggedIn()) {
                owner.context.startActivity(Intent(owner.context, CollectListActivity::class.java).apply {
                    putExtra("id", 1)
                })
            } else {
                LoginChooseActivity.start(owner.context)
            }
            else -> throw NullPointerException()
        }
    }
}
