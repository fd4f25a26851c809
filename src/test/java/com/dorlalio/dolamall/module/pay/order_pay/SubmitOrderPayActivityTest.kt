/*
 * Robolectric tests of the cashier for a new trade. They check the price and channel list it
 * shows, then three outcomes of the pay button. Choosing cash on delivery and paying places a COD
 * order of 27.0 on the server and opens BuySuccessActivity. Paying with nothing chosen only shows
 * a toast. A trade the server refuses leaves the cashier open. Before pressing pay, the tests wait
 * for basePayBtn to turn selected.
 */
package com.dorlalio.dolamall.module.pay.order_pay

import android.view.View
import android.widget.TextView
import app.http.ServiceFactory
import app.order.cart.api.CartApi
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.buy.BuySuccessActivity
import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailRecommendLayout
import com.dorlalio.dolamall.module.pay.channelView
import com.dorlalio.dolamall.module.pay.lastToast
import com.dorlalio.dolamall.module.pay.openCashier
import com.dorlalio.dolamall.module.pay.opened
import com.dorlalio.dolamall.module.pay.serverOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cashier of a new trade (checkout → cashier): pay methods, cash on delivery and the success page. */
@RunWith(RobolectricTestRunner::class)
class SubmitOrderPayActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun cashOnDeliveryPlacesTheOrderAndShowsTheSuccessPage() {
        val cashier = openCashier()
        assertEquals("$27.00", cashier.findViewById<TextView>(R.id.basePayPrice)!!.text.toString())
        // The channels must come in this order, and these are the same codes the pay tests pass to
        // payWith.
        assertEquals(listOf("WING", "LORSATRA", "ABA", "MPAY", "ALI_PAY", "WECHAT"), channelView(cashier).adapter!!.data.map { it.channel_type })
        assertEquals("Bank transfer", cashier.findViewById<TextView>(R.id.basePayTransferTitle)!!.text.toString())

        cashier.findViewById<View>(R.id.basePayCodLayout)!!.performClick()
        // Pressing before the button turns selected would risk the no-method path that
        // payWithoutAMethodAsksForOne checks.
        idleUntil("cash on delivery chosen") { cashier.findViewById<View>(R.id.basePayBtn)!!.isSelected }
        cashier.findViewById<View>(R.id.basePayBtn)!!.performClick()

        val success = opened(BuySuccessActivity::class.java)
        // The success page carries the new order's id in the "id" extra, and serverOrder reads
        // that order back from the server.
        val order = serverOrder(success.intent.getStringExtra("id")!!)
        assertEquals("COD", order.payment_type)
        assertEquals(27.0, order.order_price!!.toDouble(), 0.001)
        // The success page also loads recommended goods, and the test waits until that list is not
        // empty.
        idleUntil("the success page's recommended goods") { success.findViewById<GoodsDetailRecommendLayout>(R.id.recommendView)!!.adapter.data.isNotEmpty() }
    }

    @Test
    fun payWithoutAMethodAsksForOne() {
        val cashier = openCashier()
        cashier.findViewById<View>(R.id.basePayBtn)!!.performClick()

        assertEquals("Please select a payment method", lastToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aTradeTheServerRefusesKeepsTheCashierOpen() {
        val cashier = openCashier()
        cashier.findViewById<View>(R.id.basePayCodLayout)!!.performClick()
        idleUntil("cash on delivery chosen") { cashier.findViewById<View>(R.id.basePayBtn)!!.isSelected }
        // The cart is emptied through CartApi after COD is chosen but before pay is pressed, so
        // the server has nothing to settle. blockingFirst waits for the call to finish, so the
        // cart is empty before the click.
        ServiceFactory.create(CartApi::class.java).clearCart().blockingFirst()
        cashier.findViewById<View>(R.id.basePayBtn)!!.performClick()

        // The refusal shows the server's message as a toast, and the cashier neither finishes nor
        // starts another screen.
        idleUntil("the server's answer") { lastToast() == "Nothing to settle" }
        assertFalse(cashier.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
