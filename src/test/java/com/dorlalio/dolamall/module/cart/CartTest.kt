/*
 * Tests the cart against the seeded server, both as CartPageActivity and as the main screen's cart
 * tab. Lines get in through the goods detail's spec dialog or directly through
 * GoodsSkuRemoteModel.getOrderGoods. Each outcome is read on screen, from the SubmitGoodsItemView
 * rows and the settle button's text, and on the server through cartLines. The helpers at the end
 * are internal and shared with the checkout tests. Their settle moves the looper's clock, which
 * the refresh layout's animations need, where idleUntil only idles.
 */
package com.dorlalio.dolamall.module.cart

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.common.dialog.ConfirmDialog
import app.goods.sku.GoodsSkuRemoteModel
import app.order.submit2.SubmitOrderModelImpl
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleRequests
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.views
import com.dorlalio.dolamall.module.cart.page.CartPageActivity
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.goods.detail.view.GoodsBottomMenuLayout
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.order.item.SubmitGoodsItemView
import com.dorlalio.dolamall.module.order.item.SubmitGoodsView
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job 13: the cart, as the stand-alone page and as the main screen's tab. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @get:Rule
    val server = ShopServerRule()

    /**
     * Puts sku lines into the cart directly with a quantity, without going through a screen.
     */
    private val model = GoodsSkuRemoteModel()

    /** Goods detail: "Join cart", pick [spec], confirm; the dialog closes once the server took it. */
    private fun addFromDetail(goodsId: String, spec: String): GoodsDetailActivity {
        val detail = Robolectric.buildActivity(GoodsDetailActivity::class.java, Intent().putExtra("id", goodsId)).setup().visible().get()
        val menu = detail.findViewById<GoodsBottomMenuLayout>(R.id.goodsDetailMenu)
        // Waits until the bottom menu holds the goods and its sku list, so the join-cart click has
        // specs to show.
        settle("goods $goodsId") { menu.goods != null && menu.skusList.isNotEmpty() }
        detail.findViewById<View>(R.id.goodsBottomMenuJoinCart).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The spec options appear only after the dialog loads them; tap then clicks the option
        // text's nearest clickable ancestor.
        settle("spec $spec") { views(dialog.window!!.decorView).any { it is TextView && it.text == spec } }
        tap(dialog.window!!.decorView, spec)
        dialog.findViewById<View>(R.id.goodsSpecBtn).performClick()
        // The dialog closes only once the server accepted the line, so the next step sees it in
        // the cart.
        settle("goods $goodsId joining the cart") { !dialog.isShowing }
        return detail
    }

    @Test
    fun goodsJoinedFromDetailAreChangedDeletedAndSettledOnTheCartPage() {
        logInSeedUser()
        addFromDetail("301", "250g")
        val detail = addFromDetail("201", "S")
        detail.findViewById<View>(R.id.goodsBottomMenuShopCart).performClick()
        // Builds the cart page from the intent the detail screen recorded, failing if it names
        // another activity.
        val page = next<CartPageActivity>(detail)
        val root = page.window.decorView
        settle("both goods") { rows(root).size == 2 }

        row(root, "Cotton T-shirt").findViewById<View>(R.id.ivAdd).performClick()
        settle("quantity 2") { row(root, "Cotton T-shirt").findViewById<TextView>(R.id.tvCartNum).text == "2" }
        (row(root, "Cotton T-shirt").parent as View).findViewById<View>(R.id.ivSelect).performClick()
        // With the shirt unticked, only the coffee is ticked, so the button reads to_settle_s with
        // 1.
        settle("the shirt unticked") { settleText(page) == page.getString(R.string.to_settle_s, 1) }
        page.findViewById<View>(R.id.tvClearCart).performClick()
        confirm()
        settle("the coffee deleted") { rows(root).size == 1 }
        (row(root, "Cotton T-shirt").parent as View).findViewById<View>(R.id.ivSelect).performClick()
        // Clearing left only the shirt; ticking it again makes it the one ticked line, still a
        // count of 1.
        settle("the shirt ticked") { settleText(page) == page.getString(R.string.to_settle_s, 1) }

        page.findViewById<View>(R.id.tvSubmit).performClick()
        val checkout = shadowOf(page).nextStartedActivity
        assertEquals(SubmitOrderActivity::class.java.name, checkout.component!!.className)
        assertEquals("checked" to "CART", checkout.getStringExtra("type") to checkout.getStringExtra("from"))
        // The server's cart is then sku 20101, quantity 2, ticked: the shirt after its quantity
        // was raised.
        assertEquals(listOf(Triple(20101, 2, 1)), cartLines())
    }

    @Test
    fun cartTabTicksByShopAndAllAndClearingEverythingEmptiesItAndTheBadge() {
        logInSeedUser()
        // Three lines are added; unticking seller 2 later drops the ticked count from 3 to 1, so
        // two of them belong to that seller.
        model.getOrderGoods(20101, 1, null).blockingFirst()
        model.getOrderGoods(20201, 2, null).blockingFirst()
        model.getOrderGoods(30101, 1, null).blockingFirst()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<View>(R.id.mainTabCartView).performClick()
        settle("the cart tab") { settleText(main) == main.getString(R.string.to_settle_s, 3) }
        // The cart tab's badge shows 3 for the three lines.
        assertTrue(texts(main.findViewById(R.id.mainTabCartView)).contains("3"))

        // A SubmitGoodsView groups one shop; its tick box unticks all of that shop's lines at
        // once.
        views(main.window.decorView).filterIsInstance<SubmitGoodsView>().first { it.cart.seller_id == 2 }
            .findViewById<View>(R.id.ivSelect).performClick()
        settle("shop 2 unticked") { settleText(main) == main.getString(R.string.to_settle_s, 1) }
        main.findViewById<View>(R.id.ivCartSelect).performClick()
        settle("all ticked") { settleText(main) == main.getString(R.string.to_settle_s, 3) }

        main.findViewById<View>(R.id.tvClearCart).performClick()
        confirm()
        // The empty state is recognized by its back-home button being shown.
        settle("the empty cart") { main.findViewById<View>(R.id.tvBackHome)?.isShown == true }
        assertEquals(emptyList<Triple<Int, Int, Int>>(), cartLines())
        assertFalse(texts(main.findViewById(R.id.mainTabCartView)).contains("3"))
    }

    @Test
    fun emptyCartNeitherSettlesNorAsksToDeleteAndLeadsBackHome() {
        logInSeedUser()
        val page = Robolectric.buildActivity(CartPageActivity::class.java).setup().visible().get()
        settle("the empty cart") { page.findViewById<View>(R.id.tvBackHome)?.isShown == true }
        page.findViewById<View>(R.id.tvSubmit).performClick()
        page.findViewById<View>(R.id.tvClearCart).performClick()
        // settle { true } still runs at least five looper passes plus one second, giving both
        // clicks time to start anything before the checks below.
        settle { true }
        // An empty cart starts no checkout and shows no delete confirmation.
        assertNull(shadowOf(page).nextStartedActivity)
        assertTrue(ShadowDialog.getShownDialogs().none { it is ConfirmDialog })

        page.findViewById<View>(R.id.tvBackHome).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun soldOutLineShowsAsInvalidWithoutQuantityAndIsDeletedOnItsOwn() {
        logInSeedUser()
        model.getOrderGoods(20103, 2, null).blockingFirst()
        model.getOrderGoods(20101, 1, null).blockingFirst()
        // the last two of size L are bought at once: the cart line is left sold out
        model.getShop(20103, 2, null).blockingFirst()
        SubmitOrderModelImpl().getNativeTrade("BUY_NOW").blockingFirst()
        val page = Robolectric.buildActivity(CartPageActivity::class.java).setup().visible().get()
        val root = page.window.decorView
        settle("both lines") { rows(root).size == 2 }
        val soldOut = rows(root).first { it.goods.sku_id == 20103 }
        // The sold-out line shows its invalid label and hides the quantity controls.
        assertTrue(soldOut.findViewById<View>(R.id.tvInvalid).isShown && !soldOut.findViewById<View>(R.id.operaLayout).isShown)
        // Only the other line is counted for settling, so the button reads 1.
        assertEquals(page.getString(R.string.to_settle_s, 1), settleText(page))

        soldOut.findViewById<View>(R.id.tvDelete).performClick()
        confirm()
        settle("the sold-out line deleted") { rows(root).size == 1 }
        // Only sku 20101 is left, quantity 1 and ticked.
        assertEquals(listOf(Triple(20101, 1, 1)), cartLines())
    }
}

// ---- shared by the cart and checkout tests

/**
 * Runs the main looper with the clock moving (the refresh layout animates) until [done] holds, then a second
 * more: a refresh layout still closing drops the next refresh that is asked of it.
 */
internal fun settle(what: String = "the screen", done: () -> Boolean) {
    // Up to 300 passes, each 100 ms of looper time plus 20 ms of real sleep; done is consulted
    // only from the fifth pass on (it > 3), so even a condition already true waits 500 ms of
    // looper time.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (it > 3 && done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // After the extra second, requests still in flight are answered and handled before the
            // caller goes on.
            return idleRequests()
        }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Clicks the shown text [text] where it or its nearest ancestor listens for clicks. */
internal fun tap(root: View, text: String) {
    // first throws when no shown TextView has exactly this text.
    var v: View? = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
    // Climbs parents until one has a click listener; if none has, v ends null and the !! throws.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
}

/**
 * Only shown item views count, so rows hidden on screen are left out.
 */
internal fun rows(root: View) = views(root).filterIsInstance<SubmitGoodsItemView>().filter { it.isShown }

/**
 * The first shown row with that goods name; first throws if none matches.
 */
internal fun row(root: View, name: String) = rows(root).first { it.goods.name == name }

/**
 * The settle button's text, compared in the tests with to_settle_s formatted with the ticked
 * count.
 */
internal fun settleText(a: Activity) = a.findViewById<TextView>(R.id.tvSubmit).text.toString()

/**
 * Confirms on the newest shown ConfirmDialog; last throws if none is shown.
 */
internal fun confirm() =
    ShadowDialog.getShownDialogs().last { it is ConfirmDialog }.findViewById<View>(R.id.commonConfirmConfirm).performClick()

/** Starts the activity [from] started last, the way the app asked for it. */
internal inline fun <reified A : Activity> next(from: Activity): A {
    // Takes the record off the queue, so a second call sees the next start.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(A::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(A::class.java, intent).setup().visible().get()
}

/** The server's cart as (sku, quantity, checked). */
internal fun cartLines(): List<Triple<Int, Int, Int>> {
    // Reads the trade detail for "all" from CART and flattens every shop's sku_list; one shop
    // holding sku 20101 with num 2 and checked 1 yields [(20101, 2, 1)].
    val bean = JsonParser.parseString(SubmitOrderModelImpl().getTradeDetail("all", "CART").blockingFirst().string()).asJsonObject
    return bean.getAsJsonArray("cart_list").flatMap { it.asJsonObject.getAsJsonArray("sku_list") }.map { it as JsonObject }
        .map { Triple(it["sku_id"].asInt, it["num"].asInt, it["checked"].asInt) }
}
