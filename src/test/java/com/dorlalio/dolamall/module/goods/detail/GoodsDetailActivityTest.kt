/*
 * Checks goods detail against the test server. It covers the page's content, comment filters and
 * recommendations. It also covers adding to the cart, buying now, a missing spec, a guest trying
 * to buy, getting a coupon, and calling the shop. Most tests go the same way: log in if needed,
 * open the page with openGoodsDetail, tap with tap or chooseSku, then settle. The outcome is read
 * either from the views and latest toast, or from the server itself through serverCart or the
 * coupon API.
 */
package com.dorlalio.dolamall.module.goods.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.order.submit2.SubmitOrderModelImpl
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.bean.order.SubmitBean
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.goods.view.GoodsCouponListView
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Goods detail (job 9), receiving a coupon (10), choosing a SKU to add to the cart or buy now (11). */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailActivityTest {

    /**
     * The carts and coupons start from the seed in every test, so the empty-list assertions hold.
     */
    @get:Rule
    val server = ShopServerRule()

    @Test
    fun showsTheGoodsWithItsSkusShopDiscountsCommentsAndRecommendations() {
        val page = openGoodsDetail("201")
        settle()
        val shown = texts(page.window.decorView)
        // Every expected text must appear somewhere among the shown texts of the whole window.
        for (text in listOf("Cotton T-shirt", "12.00", "3.00", "Spend 50.00, save 5.00", "Soft and fits well.",
                "Shrank after washing.", "Angkor Fashion", "Goods: 3", "Sold this month: 765", "Linen shirt")) assertTrue(text, text in shown)
        // Goods 201 has three SKUs; the tests below pick M (20102) and L (20103).
        assertEquals(listOf(20101, 20102, 20103), page.findViewById<com.dorlalio.dolamall.module.goods.detail.view.GoodsBottomMenuLayout>(R.id.goodsDetailMenu)!!.skusList.map { it.sku_id })

        // "See all" opens every comment, and the tabs filter them by grade through the server
        page.findViewById<View>(R.id.goodsDetailCommentSeeMore)!!.performClick()
        val more = page.findViewById<View>(R.id.goodsDetailCommentMore)!!
        // The tab label carries its count; tap matches by contains, so the full label is used.
        tap(more, "Negative 1")
        settle()
        assertTrue("Shrank after washing." in texts(more))
        // After the negative filter, the positive comment must be gone.
        assertFalse("Soft and fits well." in texts(more))

        // a recommendation opens that goods' own detail
        tap(page.goodsDetailRecommendLayout, "Linen shirt")
        // The tap only queues the start; openNext builds the new page from that intent.
        val other = openNext<GoodsDetailActivity>(shadowOf(page).nextStartedActivity)
        // The second page loads on its own, so the test waits for its info layout to show the
        // recommended goods.
        com.dorlalio.dolamall.idleUntil("goods 202") { "Linen shirt" in texts(other.goodsDetailInfoLayout) }
    }

    @Test
    fun joinCartPutsTheChosenSkuInTheServerCartAndShowsTheCartBadge() {
        // Adding to the cart needs a member; compare the logged-out test below.
        logInSeedUser()
        val page = openGoodsDetail("201")
        val dialog = chooseSku(page, R.id.goodsBottomMenuJoinCart, "M")

        // Choosing M puts exactly one of SKU 20102 in the cart and leaves the buy-now cart
        // untouched.
        assertEquals(listOf(20102 to 1), serverCart("CART"))
        assertEquals(emptyList<Pair<Int, Int>>(), serverCart("BUY_NOW"))
        assertEquals("Added to cart", latestToast())
        assertFalse(dialog.isShowing)
        // Joining the cart stays on the page, unlike buy now, which opens checkout.
        assertNull(shadowOf(page).nextStartedActivity)
        val badge = page.findViewById<TextView>(R.id.goodsBottomMenuShopCartNum)!!
        assertEquals("1", badge.text.toString())
        assertTrue(badge.isShown)
    }

    @Test
    fun buyNowPutsTheChosenSkuInTheBuyNowCartAndOpensCheckout() {
        logInSeedUser()
        val page = openGoodsDetail("201")
        chooseSku(page, R.id.goodsBottomMenuBuy, "L")

        assertEquals(listOf(20103 to 1), serverCart("BUY_NOW"))
        assertEquals(emptyList<Pair<Int, Int>>(), serverCart("CART"))
        val next = shadowOf(page).nextStartedActivity
        assertEquals(SubmitOrderActivity::class.java.name, next.component!!.className)
        // Checkout gets "BUY_NOW" in "from", so it reads the buy-now cart.
        assertEquals("BUY_NOW", next.getStringExtra("from"))
    }

    @Test
    fun confirmingBeforeEverySpecIsChosenAsksForTheMissingOneAndSendsNothing() {
        logInSeedUser()
        val page = openGoodsDetail("101")
        // Goods 101 has a colour and a storage spec; only the colour is chosen before confirming.
        val dialog = chooseSku(page, R.id.goodsBottomMenuJoinCart, "Black")

        assertEquals("Please select Storage", latestToast())
        assertTrue(dialog.isShowing)
        // The dialog stays open and nothing reaches the server cart.
        assertEquals(emptyList<Pair<Int, Int>>(), serverCart("CART"))
    }

    @Test
    fun aLoggedOutShopperIsSentToLogInInsteadOfBuying() {
        val page = openGoodsDetail("104")
        // With null, no spec is picked; confirming as a guest starts login.
        chooseSku(page, R.id.goodsBottomMenuBuy, null)

        assertEquals(LoginChooseActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun receivingACouponGivesItToTheMemberAndMarksItReceived() {
        logInSeedUser()
        val page = openGoodsDetail("101")
        // The coupon strip opens a dialog that lists the goods' coupons.
        page.findViewById<View>(R.id.goodsDetailCoupon)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        settle()
        val coupon = dialog.findViewById<View>(R.id.goodsCouponRecyclerView)!!
        // tap hits the first shown "Get", which is the first coupon.
        tap(coupon, "Get")
        settle()

        assertEquals("Coupon received", latestToast())
        // Filtering keeps row order, so the first coupon now reads Received and the second still
        // Get.
        assertEquals(listOf("Received", "Get"), texts(coupon).filter { it == "Get" || it == "Received" })
        val mine = app.http.ServiceFactory.create(app.coupon.api.CouponApi::class.java).getMyCoupons(1, 1, 20).blockingFirst().string()
        // The trailing comma keeps the match to id 1, not ids such as 10 or 12.
        assertTrue(mine, mine.contains("\"coupon_id\":1,"))
        // a second tap on the received coupon sends nothing more
        tap(coupon, "Received")
        settle()
        // Exactly one match means the tap on Received made no second grant.
        assertEquals(1, Regex("\"coupon_id\":1,").findAll(
            app.http.ServiceFactory.create(app.coupon.api.CouponApi::class.java).getMyCoupons(1, 1, 20).blockingFirst().string()).count())
    }

    @Test
    fun customerServiceListsTheShopContactsAndDialsThePhoneOne() {
        logInSeedUser()
        val page = openGoodsDetail("101")
        page.findViewById<View>(R.id.goodsBottomMenuCustomerService)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        settle()
        val rows = texts(dialog.window!!.decorView)
        // The dialog shows the shop's hotline row along with other contacts.
        assertTrue(rows.toString(), rows.containsAll(listOf("Service hotline  023 555 0101", "Sophea")))

        // Matching by prefix reaches the hotline row, whose text also carries the number.
        tap(dialog.window!!.decorView, "Service hotline")
        val dial = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:023 555 0101", dial.data.toString())
    }

    @Test
    fun aPageOpenedWithoutAGoodsIdSaysSoAndCloses() {
        val page = openGoodsDetail(null)

        // openGoodsDetail skips its wait when the id is null, so the toast is read right after
        // start.
        assertEquals("Data error", latestToast())
        assertTrue(page.isFinishing)
    }

    /** Taps the bottom [button], picks [value] in the SKU dialog (if given) and confirms. */
    private fun chooseSku(page: GoodsDetailActivity, button: Int, value: String?): android.app.Dialog {
        // The bottom button opens the SKU dialog, which ShadowDialog returns as the latest dialog.
        page.findViewById<View>(button)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        settle()
        // Spec values arrive asynchronously, so the test waits until the value is shown before
        // tapping it.
        if (value != null) idleUntil("spec $value") { texts(dialog.window!!.decorView).any { it.contains(value) } }
        if (value != null) tap(dialog.window!!.decorView, value)
        settle()
        // goodsSpecBtn confirms; with a spec missing, the dialog stays open and shows a toast.
        dialog.findViewById<View>(R.id.goodsSpecBtn)!!.performClick()
        settle()
        // The dialog is returned so callers can check whether it closed.
        return dialog
    }

    /** What the server's cart (way CART) or buy-now cart (BUY_NOW) holds: sku_id to num. */
    private fun serverCart(way: String): List<Pair<Int, Int>> {
        // Asks the server for its trade detail of "all" in the given cart.
        val body = SubmitOrderModelImpl().getTradeDetail("all", way).blockingFirst().string()
        // Flattens each shop's SKU list into sku_id-to-num pairs, and null lists count as empty.
        // One M shirt in the cart gives [(20102, 1)].
        return Gson().fromJson(body, SubmitBean::class.java).cart_list.orEmpty().flatMap { it.sku_list.orEmpty() }.map { it.sku_id to it.num }
    }
}
