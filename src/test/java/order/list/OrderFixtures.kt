package order.list

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.goods.sku.GoodsSkuRemoteModel
import app.http.ServiceFactory
import app.order.submit2.SubmitOrderModelImpl
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.module.main.MainActivity
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import trade.api.TradeApi
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Places an order the way the app does: each SKU goes into the cart (twice = two pieces), the pay type
 * is chosen, then the checkout creates the trade (one order per shop).
 */
fun placeOrder(vararg skuIds: Int, payment: String = "ONLINE"): TradeBean {
    skuIds.forEach { GoodsSkuRemoteModel().getOrderGoods(it, 1, null).blockingFirst() }
    ServiceFactory.create(TradeApi::class.java).setPaymentType(payment).blockingFirst()
    return Gson().fromJson(SubmitOrderModelImpl().getNativeTrade("CART").blockingFirst().string(), TradeBean::class.java)
}

/** The replacement server's admin call for tests: `pay` or `ship` an order. */
fun admin(action: String, sn: String) {
    val c = URL("${ShopServerRule.baseUrl}/admin/orders/$sn/$action").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    check(c.responseCode == 200) { "admin $action $sn: ${c.responseCode}" }
    c.disconnect()
}

/** Opens the main screen's Mine tab, taps one of its order shortcuts and starts the screen it asks for. */
fun <T : Activity> openFromMine(item: Int, screen: Class<T>): T {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    main.selectTab(3)
    settle(0)
    main.findViewById<View>(item).performClick()
    return Robolectric.buildActivity(screen, shadowOf(main).nextStartedActivity).setup().visible().get()
}

/** Runs the main looper for [ms] of its clock, so delayed posts (refresh animations, toasts) come due. */
fun settle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The row of a list that shows [text] in its TextView [id]. */
fun rowOf(list: ViewGroup, id: Int, text: String): View? =
    (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }

/** The latest toast, made with Toast.makeText or with utilcode's ToastUtils (a custom view). */
fun lastToast(): String? {
    settle(0)
    val toast = ShadowToast.getLatestToast() ?: return null
    fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    return ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: texts(toast.view).joinToString()
}
