/*
 * Checks checkout from the cart's settle button to the cashier, under Robolectric and against the
 * rule's server. checkout() adds each sku through GoodsSkuRemoteModel, opens CartPageActivity,
 * waits until the settle label counts every sku, and taps it to reach SubmitOrderActivity. The
 * tests then change the address through the address list's result, apply a coupon, add a remark,
 * switch on pick-up and list the discounts. They assert the shown totals, the extras handed to the
 * cashier, and the checkout parameters or order that the server keeps, read back through TradeApi.
 * One test covers the refusal without an address, and one covers the delivery switch for an order
 * from two shops.
 */
package com.dorlalio.dolamall.module.order.submit

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.api.AddressApi
import app.common.dialog.EditDialog
import app.common.dialog.KnowDialog
import app.goods.sku.GoodsSkuRemoteModel
import app.http.ServiceFactory
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.address.AddressListActivity
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity
import com.dorlalio.dolamall.module.buy.BuySuccessActivity
import com.dorlalio.dolamall.module.cart.next
import com.dorlalio.dolamall.module.cart.page.CartPageActivity
import com.dorlalio.dolamall.module.cart.settle
import com.dorlalio.dolamall.module.cart.settleText
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.views
import com.dorlalio.dolamall.module.coupon.order.CouponOrderActivity
import com.dorlalio.dolamall.module.order.discount.DiscountListActivity
import com.dorlalio.dolamall.module.pay.order_pay.SubmitOrderPayActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trade.api.TradeApi

/** Job 14: checkout, from the cart's settle button to the cashier. */
@RunWith(RobolectricTestRunner::class)
class SubmitOrderTest {

    @get:Rule
    val server = ShopServerRule()

    /**
     * This is a getter, so each use builds a new TradeApi through ServiceFactory at that moment,
     * after the rule and the login are in place.
     */
    private val trade get() = ServiceFactory.create(TradeApi::class.java)

    /** Puts the skus in the cart, opens the cart page and settles: the checkout as the app opens it. */
    private fun checkout(vararg skus: Pair<Int, Int>): SubmitOrderActivity {
        // Each pair is a sku id and a count. For example, 20101 to 3 asks for three of sku 20101,
        // which the order check later reads back as sku_id 20101 with num 3.
        skus.forEach { GoodsSkuRemoteModel().getOrderGoods(it.first, it.second, null).blockingFirst() }
        val page = Robolectric.buildActivity(CartPageActivity::class.java).setup().visible().get()
        // to_settle_s is formatted with the number of pairs, not pieces, so checkout(20101 to 3)
        // waits for a label with a count of 1.
        settle("the cart") { settleText(page) == page.getString(R.string.to_settle_s, skus.size) }
        page.findViewById<View>(R.id.tvSubmit).performClick()
        val submit = next<SubmitOrderActivity>(page)
        // The total starts with "$" only once the trade's price has been filled in, so the
        // returned screen already shows its amounts.
        settle("the trade") { submit.findViewById<TextView>(R.id.tvTotalPrice).text.startsWith("$") }
        return submit
    }

    private fun total(submit: SubmitOrderActivity) = submit.findViewById<TextView>(R.id.tvTotalPrice).text.toString()

    @Test
    fun settledCartBecomesATradeWithTheChosenAddressAndCoupon() {
        logInSeedUser()
        ServiceFactory.create(AddressApi::class.java).addAddress(AddressBean().apply {
            name = "Sokha"; mobile = "87654321"; addr = "Office 3, Street 214"
        }, 112).blockingFirst()
        val submit = checkout(20101 to 3)
        assertEquals("$37.50", total(submit))

        submit.findViewById<View>(R.id.addressUserLayout).performClick()
        // The for-result intent is kept because receiveResult needs it to match the list's answer
        // to its request.
        val pick = shadowOf(submit).nextStartedActivityForResult
        val list = Robolectric.buildActivity(AddressListActivity::class.java, pick.intent).setup().visible().get()
        val rv = views(list.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.addressRecycler }
        // The list must hold the seed address plus the one added above, and position 1 must be
        // bound before it can be clicked; the wait for the new address text confirms that it was
        // the one chosen.
        settle("two addresses") { rv.adapter!!.itemCount == 2 && rv.findViewHolderForAdapterPosition(1) != null }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The address list's result code and intent are delivered to the checkout as if the list
        // had returned on its own.
        shadowOf(submit).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        settle("the new address") { submit.findViewById<TextView>(R.id.tvAddressUser).text.endsWith("Office 3, Street 214") }

        submit.findViewById<View>(R.id.couponLayout).performClick()
        val coupons = next<CouponOrderActivity>(submit)
        settle("the shop's coupon") { coupons.findViewById<View>(R.id.contentLayout) != null }
        coupons.findViewById<View>(R.id.contentLayout).performClick()
        // The coupon takes the total from $37.50 to $34.50, a difference of 3.00, which the server
        // later reports as discount_price "3.0".
        settle("the coupon taken off") { total(submit) == "$34.50" }
        assertTrue(coupons.isFinishing)

        submit.findViewById<View>(R.id.submitLayout).performClick()
        val cashier = next<SubmitOrderPayActivity>(submit)
        // A delta of 0.0 demands that the cashier's value extra be exactly 34.5.
        assertEquals(34.5, cashier.intent.getDoubleExtra("value", 0.0), 0.0)
        settle("the pay methods") { cashier.findViewById<View>(R.id.basePayCodLayout).isShown }
        cashier.findViewById<View>(R.id.basePayCodLayout).performClick()
        // settle with a condition that already holds gives the cash-on-delivery choice one pass to
        // take effect before Pay is tapped.
        settle { true }
        cashier.findViewById<View>(R.id.basePayBtn).performClick()
        settle("the trade") { shadowOf(cashier).nextStartedActivity?.component?.className == BuySuccessActivity::class.java.name }

        // single() fails unless page 1 of ALL holds exactly one order, the one this checkout made.
        val order = JsonParser.parseString(trade.getOrders("ALL", 1, 20).blockingFirst().string()).asJsonObject
            .getAsJsonArray("data").single().asJsonObject
        val sku = order.getAsJsonArray("sku_list").single().asJsonObject
        assertEquals(listOf(20101, 3), listOf(sku["sku_id"].asInt, sku["num"].asInt))
        assertEquals(listOf("34.5", "3.0", "Office 3, Street 214"),
            listOf(order["order_price"].asString, order["discount_price"].asString, order["ship_addr"].asString))
    }

    @Test
    fun withoutAnAddressSubmitIsRefusedAndTheEmptyAddressOpensANewOne() {
        logInSeedUser()
        // blockingSubscribe with empty handlers ignores both the result and any error, so the test
        // goes on even if no address was deleted.
        ServiceFactory.create(AddressApi::class.java).deleteAddress(trade.getCheckoutParams().blockingFirst().address_id)
            .blockingSubscribe({}, {})
        val submit = checkout(20101 to 1)
        assertTrue(submit.findViewById<View>(R.id.emptySubmitLayout).isShown)

        submit.findViewById<View>(R.id.submitLayout).performClick()
        settle { true }
        // No started activity means the submit was refused; the toast is then searched for the
        // address hint in its view tree.
        assertNull(shadowOf(submit).nextStartedActivity)
        assertTrue(views(ShadowToast.getLatestToast().view!!).any { it is TextView && it.text == submit.getString(R.string.hint_input_address) })

        submit.findViewById<View>(R.id.emptySubmitLayout).performClick()
        // peek leaves the intent in place for the wait; the next line then takes it.
        settle("the address list") { shadowOf(submit).peekNextStartedActivityForResult() != null }
        val add = shadowOf(submit).nextStartedActivityForResult.intent
        assertEquals(EditAddressActivity::class.java.name to "new", add.component!!.className to add.getStringExtra("type"))
    }

    @Test
    fun oneShopOrderTakesPickUpAndARemarkAndTheCashierGetsThePickUpTotal() {
        logInSeedUser()
        val submit = checkout(20101 to 1)
        assertEquals("$13.50", total(submit))

        submit.findViewById<View>(R.id.remarkLayout).performClick()
        // The remark dialog is taken as the last shown EditDialog, whatever other dialogs have
        // been shown before it.
        val edit = ShadowDialog.getShownDialogs().last { it is EditDialog }
        edit.findViewById<EditText>(R.id.edDialog).setText("Ring twice")
        edit.findViewById<View>(R.id.commonConfirmConfirm).performClick()
        submit.findViewById<CompoundButton>(R.id.switchCompat).performClick()
        // The server's checkout parameters are polled until both the remark and PICK_UP are
        // stored, because the two changes are sent separately.
        settle("the remark and pick-up sent") {
            trade.getCheckoutParams().blockingFirst().let { it.remark == "Ring twice" && it.shipping_type == "PICK_UP" }
        }
        // Pick-up brings the one-piece total from $13.50 down to $12.00, and the cashier must
        // receive type PICK_UP with the value 12.0.
        assertEquals("$12.00", total(submit))

        submit.findViewById<View>(R.id.submitLayout).performClick()
        val cashier = shadowOf(submit).nextStartedActivity
        assertEquals(listOf("PICK_UP", 12.0), listOf(cashier.getStringExtra("type"), cashier.getDoubleExtra("value", 0.0)))
    }

    @Test
    fun twoShopOrderListsItsDiscountsAndKeepsPlatformDelivery() {
        logInSeedUser()
        val submit = checkout(20201 to 2, 20101 to 1, 30101 to 1)
        submit.findViewById<View>(R.id.discountLayout).performClick()
        val discounts = next<DiscountListActivity>(submit)
        assertTrue(texts(discounts.window.decorView).containsAll(listOf("Spend $50, save $5", "-$5.00")))

        // For this two-shop order, the tap leaves the switch checked and raises a KnowDialog,
        // while the server's shipping type stays PLATFORM_SHIP.
        submit.findViewById<CompoundButton>(R.id.switchCompat).performClick()
        settle { true }
        assertTrue(submit.findViewById<CompoundButton>(R.id.switchCompat).isChecked)
        assertTrue(ShadowDialog.getLatestDialog() is KnowDialog)
        assertEquals("PLATFORM_SHIP", trade.getCheckoutParams().blockingFirst().shipping_type)
    }
}
