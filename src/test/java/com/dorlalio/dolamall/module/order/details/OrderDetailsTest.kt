/*
 * Runs the order details screen under Robolectric against the server that ShopServerRule provides.
 * The seed user adds an address and makes it the checkout address, then places a bank-transfer
 * order, and the admin steps pay and ship it. The test reaches the order by tapping its row in the
 * All tab of the order list. It compares the consignee, address, pay status and amounts with the
 * order fetched through OrderListModelImpl, then checks the related orders, the goods names and
 * the intents that the logistics and after-sale taps start. Last, it rebinds the view with the
 * fetched order after clearing its allowed operations.
 */
package com.dorlalio.dolamall.module.order.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.api.AddressApi
import app.http.ServiceFactory
import app.order.submit2.SubmitOrderModelImpl
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.order.item.OrderDetailsView
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.dorlalio.dolamall.module.order.sale.AfterSaleActivity
import com.dorlalio.dolamall.module.pay.laidOut
import com.dorlalio.dolamall.module.webview.WebViewActivity
import order.list.OrderListFragment
import order.list.OrderListModelImpl
import order.list.admin
import order.list.openFromMine
import order.list.placeOrder
import order.list.rowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Order details, opened from a row of My orders: consignee, goods, amounts, logistics page, after-sale entry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class OrderDetailsTest {

    /**
     * JUnit creates a new instance of the class, and so a new ShopServerRule, for each test
     * method, and applies the rule around the method before logInSeedUser and the other calls run.
     */
    @get:Rule
    val server = ShopServerRule()

    @Test
    fun shippedOrderShowsItsDetailsLogisticsAndAfterSale() {
        logInSeedUser()
        // an address without a map location: the details spell out its province, city and county
        val address = ServiceFactory.create(AddressApi::class.java).addAddress(AddressBean().apply {
            name = "Sokha"; mobile = "87654321"; country_code = "855"; addr = "House 9, Street 240"
        }, 112).blockingFirst()
        // This makes the new address the checkout's address, so the order placed next carries it;
        // the name, mobile and address assertions below depend on it.
        SubmitOrderModelImpl().updateAddress(address.addr_id).blockingFirst()
        val trade = placeOrder(10201, 10401, 30201, payment = "TRANSFER")
        val sn = trade.order_list!![0].sn!!
        // The order is paid before it is shipped. The details then show the already-paid status
        // and an order with a ship_no, which the logistics URL uses.
        admin("pay", sn)
        admin("ship", sn)
        val orders = openFromMine(R.id.itemOrderAll, OrderListActivity::class.java)
        val all = orders.fragmentList[0] as OrderListFragment
        // The RecyclerView is looked up again on each call, because the fragment may have no view
        // when the lambda is made. The wait below checks all.view before it calls the lambda.
        val rows = { all.requireView().findViewById<RecyclerView>(ViewIds.rvRecyclerView) }
        idleUntil("the order") { all.view != null && rowOf(rows(), R.id.tvOrderNo, sn) != null }
        rowOf(rows(), R.id.tvOrderNo, sn)!!.performClick()
        // The details activity is built from the intent that the row click started, and it is made
        // visible so its views are attached and bound like a real launch.
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(orders).nextStartedActivity).setup().visible().get()
        idleUntil("the details") { details.findViewById<TextView>(R.id.tvOrderSn).text.toString() == sn }

        // The server's own copy of the order supplies the expected amounts, so the money checks
        // need no hard-coded prices.
        val order = OrderListModelImpl().fetchOrder(sn).blockingFirst()
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        assertEquals("Sokha  87654321", text(R.id.tvNameMobile))
        assertEquals("Phnom PenhChamkar MonBoeung Keng KangHouse 9, Street 240", text(R.id.tvPlatAddress))
        assertEquals(details.getString(R.string.pay_status_already), text(R.id.tvPayStatus))
        // In "$%.2f" the $ is a literal, because % cannot start a Kotlin template, so a
        // goods_price of "25" is expected as "$25.00".
        assertEquals("$%.2f".format(order.goods_price!!.toDouble()), text(R.id.tvPayMoney))
        assertEquals("$%.2f".format(order.shipping_price!!.toDouble()), text(R.id.tvDeliveryMoney))
        assertEquals("$%.2f".format(order.order_price!!.toDouble()), text(R.id.tvAllMoney))
        // the trade's other shop's order is listed under related orders
        details.findViewById<View>(R.id.relationOrderOpen).performClick()
        // laidOut gives the decor view a 1080-pixel width so the expanded list binds its rows.
        // Every sn of the trade, including this order's own, must appear among the texts.
        assertTrue(texts(laidOut(details.window.decorView)).containsAll(trade.order_list!!.map { it.sn }))
        val goods = details.findViewById<RecyclerView>(R.id.goodsRecycler)
        assertEquals(listOf("Silicone phone case", "Wireless mouse"),
            (0 until goods.childCount).map { goods.getChildAt(it).findViewById<TextView>(R.id.tvGoodsName).text.toString() })

        // The "&" after ship_no makes the check require the parameter to end there, so a longer
        // number that only begins with ship_no would fail.
        details.findViewById<View>(R.id.logistics).performClick()
        shadowOf(details).nextStartedActivity.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertTrue(it.getStringExtra("urlOrLoadData")!!.contains("/native/express?logi_id=1&ship_no=${order.ship_no}&"))
        }
        // Child 1 is the second goods row. Its after-sale extra must be 10401, the same id that
        // was passed to placeOrder, together with this order's sn.
        goods.getChildAt(1).findViewById<View>(R.id.tvService).performClick()
        shadowOf(details).nextStartedActivity.let {
            assertEquals(AfterSaleActivity::class.java.name, it.component!!.className)
            assertEquals(10401, it.getIntExtra("mData", 0))
            assertEquals(sn, it.getStringExtra("id"))
        }

        // shown again from an answer without its allowed operations: no crash, and still one divider between goods
        details.findViewById<OrderDetailsView>(R.id.orderDetails).setDetails(order.apply { order_operate_allowable_vo = null })
        assertEquals(sn, text(R.id.tvOrderSn))
        // After the second bind the goods list must still have exactly one item decoration, not
        // one per bind.
        assertEquals(1, goods.itemDecorationCount)
    }
}
