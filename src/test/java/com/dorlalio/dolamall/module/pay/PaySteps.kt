package com.dorlalio.dolamall.module.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.goods.api.GoodsApi
import app.http.ServiceFactory
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.order.item.SubmitOtherView
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity
import com.dorlalio.dolamall.module.pay.base.BasePayActivity
import com.dorlalio.dolamall.module.pay.item.PayChannelView
import com.dorlalio.dolamall.module.pay.order_pay.SubmitOrderPayActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import trade.api.TradeApi
import java.net.HttpURLConnection
import java.net.URL

/** The seed user checks out two wireless mice ($25.00 + $2.00 freight): the cashier the checkout opens. */
fun openCashier(): SubmitOrderPayActivity {
    logInSeedUser()
    ServiceFactory.create(GoodsApi::class.java).addToCart(10401, 2, null).blockingFirst()
    // what the cart's settle button starts (SubmitOrderActivity.start)
    val checkout = Robolectric.buildActivity(SubmitOrderActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
        SubmitOrderActivity::class.java).putExtra("type", "checked").putExtra("from", "CART")).setup().get()
    idleUntil("the checkout's address and total") {
        checkout.getAddress() != null && checkout.findViewById<SubmitOtherView>(ViewIds.submitOtherView)!!.getNeedPayTotalPrice() > 0
    }
    checkout.findViewById<View>(ViewIds.submitLayout)!!.performClick()
    val cashier = opened(SubmitOrderPayActivity::class.java)
    idleUntil("the cashier's pay methods") { channelView(cashier).adapter!!.data.isNotEmpty() }
    return cashier
}

/** The screen the app starts next, created the way Android creates it. */
fun <T : Activity> opened(screen: Class<T>): T {
    var intent: Intent? = null
    idleUntil("${screen.simpleName} to open") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
    assertEquals(screen.name, intent!!.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}

fun channelView(page: BasePayActivity): PayChannelView = page.findViewById(R.id.basePayChannelView)!!

/** Taps the channel's row and, once the page has it, the Pay button. */
fun payWith(page: BasePayActivity, channelType: String) {
    val channels = laidOut(channelView(page))
    val row = channels.adapter!!.data.indexOfFirst { it.channel_type == channelType }
    channels.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    idleUntil("$channelType chosen") { page.findViewById<View>(R.id.basePayBtn)!!.isSelected }
    page.findViewById<View>(R.id.basePayBtn)!!.performClick()
}

/** The view measured and laid out on a phone-wide screen, so that its lists bind their rows. */
fun <T : View> laidOut(view: T): T {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
    view.layout(0, 0, 1080, view.measuredHeight)
    return view
}

/** The text of the last toast, whether the screen's own or utilcode's (which has its own view). */
fun lastToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** The order as the server has it now, read with the app's own API. */
fun serverOrder(sn: String): OrderBean = ServiceFactory.create(TradeApi::class.java).getOrder(sn).blockingFirst()

/** What the trade still owes, as the server's cashier reckons it. */
fun stillToPay(tradeSn: String): Double =
    ServiceFactory.create(e.a.a.a.u.api.TradeApi::class.java).getCashierOrder(tradeSn, null).blockingFirst().need_pay_price

/** The server's admin call a test may make: the trade or order is paid (no pay service here ever pays). */
fun adminPay(sn: String) {
    val http = URL(ShopServerRule.baseUrl + "/admin/orders/$sn/pay").openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    assertEquals(200, http.responseCode)
}
