/*
 * Covers paying an order or trade that was left unpaid. Each test opens the checkout cashier
 * through openCashier and picks WING, which leaves the trade unpaid. The first test then pays one
 * order from the order list's Pay button on CommonPayActivity. The second marks the trade paid
 * through adminPay, then expects CommonPayActivity to go straight to BuySuccessActivity, show a
 * toast and finish.
 */
package com.dorlalio.dolamall.module.pay

import android.view.View
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.buy.BuySuccessActivity
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.dorlalio.dolamall.module.webview.wing.WingWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Paying an order or trade that was left unpaid: the order list's Pay opens this page. */
@RunWith(RobolectricTestRunner::class)
class CommonPayActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun anUnpaidOrderIsPaidFromTheOrderList() {
        val cashier = openCashier()
        payWith(cashier, "WING")
        opened(WingWebViewActivity::class.java)
        OrderListActivity.start(cashier, 0)
        val orders = opened(OrderListActivity::class.java)
        // laidOut is applied on every pass so the order list binds its rows and the Pay button can
        // be found.
        idleUntil("the order's Pay button") { laidOut(orders.window.decorView).findViewById<View>(ViewIds.orderPay)?.isShown == true }

        orders.window.decorView.findViewById<View>(ViewIds.orderPay)!!.performClick()
        val page = opened(CommonPayActivity::class.java)
        idleUntil("the channels") { channelView(page).adapter!!.data.isNotEmpty() }
        // $27.00 is the two mice plus freight from openCashier. The transfer option must be hidden
        // on this page.
        assertEquals("$27.00", page.findViewById<TextView>(R.id.basePayPrice)!!.text.toString())
        assertFalse(page.findViewById<View>(R.id.basePayTransferLayout)!!.isShown)
        payWith(page, "WING")
        val web = opened(WingWebViewActivity::class.java)
        // The WING page must receive the page's orderSn, and that sn is expected to begin with S.
        assertEquals(page.orderSn, web.intent.getStringExtra("value"))
        assertTrue(page.orderSn.startsWith("S"))
    }

    @Test
    fun aTradePaidMeanwhileNeedsNoPayment() {
        val cashier = openCashier()
        payWith(cashier, "WING")
        opened(WingWebViewActivity::class.java)
        adminPay(cashier.orderSn)

        CommonPayActivity.start(cashier, cashier.orderSn, 1)
        val page = opened(CommonPayActivity::class.java)
        opened(BuySuccessActivity::class.java)
        assertEquals("No payment needed", lastToast())
        assertTrue(page.isFinishing)
    }
}
