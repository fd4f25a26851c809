/*
 * Sends taps on the four entries of MineThirdView to the message, customer service chat, address
 * list and coupon market screens. None of these branches checks the login state.
 */
package com.dorlalio.dolamall.module.mine.item

import android.content.Intent
import android.view.View
import app.chat.service.CustomerServiceHelper
import com.dorlalio.dolamall.module.address.AddressListActivity
import com.dorlalio.dolamall.module.coupon.market.CouponMarketActivity
import com.dorlalio.dolamall.module.message.StationMessageActivity

/**
 * Position 0 to 3 must match MineThirdView's wiring; any other value throws a
 * NullPointerException.
 */
class ThirdItemClickListener(private val position: Int, private val owner: MineThirdView) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (position) {
            0 -> owner.context.startActivity(Intent(owner.context, StationMessageActivity::class.java))
            // Chat is started through CustomerServiceHelper rather than an explicit Intent.
            1 -> CustomerServiceHelper.startChat(owner.context)
            2 -> owner.context.startActivity(Intent(owner.context, AddressListActivity::class.java))
            3 -> owner.context.startActivity(Intent(owner.context, CouponMarketActivity::class.java))
            else -> throw NullPointerException()
        }
    }
}
