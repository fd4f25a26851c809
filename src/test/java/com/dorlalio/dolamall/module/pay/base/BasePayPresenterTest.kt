/*
 * Robolectric tests open a fresh cashier, pass an online channel code to payWith, and check where
 * control ends up. For WING and LORSATRA the test follows the one link on the loaded checkout
 * page. MPAY and ALI_PAY need no step from the test. ABA gets a simulated result from the app it
 * starts. Most tests end by checking that 27.0 is still owed on the cashier's order; the WECHAT
 * test and the ABA test without the app instead check that the cashier stays open.
 * leaveCheckoutPage is the shared helper: it reads the page's HTML over HTTP and hands the
 * resolved link to the web view's client.
 */
package com.dorlalio.dolamall.module.pay.base

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.webkit.WebView
import app.common.dialog.KnowDialog
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.dorlalio.dolamall.module.pay.lastToast
import com.dorlalio.dolamall.module.pay.openCashier
import com.dorlalio.dolamall.module.pay.opened
import com.dorlalio.dolamall.module.pay.payWith
import com.dorlalio.dolamall.module.pay.stillToPay
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.dolamall.module.webview.lorsatra.LorsaTraWebViewActivity
import com.dorlalio.dolamall.module.webview.wing.WingWebViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URI
import java.net.URL

/**
 * Paying a new trade online at the cashier: each channel runs its own code against its stand-in and
 * ends in the cashier's not-paid handling; the order stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class BasePayPresenterTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun wingCheckoutLeftUnpaidEndsInTheOrderList() {
        val cashier = openCashier()
        payWith(cashier, "WING")

        // The checkout page loads in WingWebViewActivity, and it is leaving it through its link
        // that is followed by the order list and a finishing cashier.
        leaveCheckoutPage(opened(WingWebViewActivity::class.java))
        opened(OrderListActivity::class.java)
        assertTrue(cashier.isFinishing)
        // The 0.001 delta lets the double comparison pass despite rounding. 27.0 is the cashier's
        // price (shown as $27.00 in the cashier test), so none of it was paid.
        assertEquals(27.0, stillToPay(cashier.orderSn), 0.001)
    }

    @Test
    fun lorsaTraCheckoutBackToTheCashierIsACancel() {
        val cashier = openCashier()
        payWith(cashier, "LORSATRA")

        leaveCheckoutPage(opened(LorsaTraWebViewActivity::class.java))
        opened(OrderListActivity::class.java)
        // Unlike the WING test, this path is checked by the toast it leaves, and that toast names
        // a cancel rather than a failure.
        assertEquals("Payment cancelled", lastToast())
        assertEquals(27.0, stillToPay(cashier.orderSn), 0.001)
    }

    @Test
    fun mpayGoesThroughItsGatewayAndEndsUnpaid() {
        val cashier = openCashier()
        payWith(cashier, "MPAY")

        // There is no page step here: after choosing MPAY the test goes straight to the order
        // list.
        opened(OrderListActivity::class.java)
        assertEquals("Payment failed", lastToast())
        assertEquals(27.0, stillToPay(cashier.orderSn), 0.001)
    }

    @Test
    fun alipaysAnswerEndsUnpaid() {
        val cashier = openCashier()
        payWith(cashier, "ALI_PAY")

        opened(OrderListActivity::class.java)
        assertTrue(cashier.isFinishing)
        assertEquals(27.0, stillToPay(cashier.orderSn), 0.001)
    }

    @Test
    fun wechatPayNeedsWeChatInstalled() {
        val cashier = openCashier()
        payWith(cashier, "WECHAT")

        // The cashier must still be open afterwards, and no screen or app may have been started.
        idleUntil("the WeChat answer") { lastToast() == "WeChat is not installed" }
        assertFalse(cashier.isFinishing)
        // The stored ORDER_PAY_SN must read as empty, so the refused attempt leaves no pay number
        // behind.
        assertEquals("", EGetSSPUtils.getString("ORDER_PAY_SN"))
        // nextStartedActivity is null when no intent was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun abaPayOffersToInstallTheAbaApp() {
        val cashier = openCashier()
        payWith(cashier, "ABA")

        // Without the ABA app installed, the channel shows a KnowDialog offering the install
        // instead of starting anything.
        idleUntil("the ABA dialog") { ShadowDialog.getLatestDialog() is KnowDialog }
        assertEquals("ABA Mobile is not installed. Install it now?", (ShadowDialog.getLatestDialog() as KnowDialog).message)
        assertFalse(cashier.isFinishing)
    }

    @Test
    fun abaPayOpensTheAbaAppAndComesBackToTheOrderList() {
        val cashier = openCashier()
        // ABA Mobile (a host this machine lacks) is installed
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.paygo24.ibank" })
        payWith(cashier, "ABA")

        var aba: Intent? = null
        // The closure keeps the intent in aba while checking for it. This matters because
        // nextStartedActivity removes the intent it returns, so a second call would give null.
        idleUntil("the ABA app to open") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { aba = it } != null }
        // The started intent reaches the app through a URI whose scheme is abamobilebank.
        assertEquals("abamobilebank", aba!!.data!!.scheme)
        // receiveResult hands RESULT_CANCELED for that intent back to the cashier, as if the user
        // came back from the app without paying.
        shadowOf(cashier).receiveResult(aba, Activity.RESULT_CANCELED, null)
        opened(OrderListActivity::class.java)
        assertTrue(cashier.isFinishing)
        assertEquals(27.0, stillToPay(cashier.orderSn), 0.001)
    }

    /** Follows the checkout page's only link, as a tap in the web view would. */
    private fun leaveCheckoutPage(page: WebViewActivity) {
        // R.id.webView is the view the checkout page was loaded into; lastLoadedUrl is the URL of
        // its last load.
        val web = page.findViewById<WebView>(R.id.webView)!!
        val url = shadowOf(web).lastLoadedUrl
        // The page is fetched again with URL.readText, and the first double-quoted href is taken.
        // If there is none, the !! fails the test.
        val href = Regex("href=\"([^\"]+)\"").find(URL(url).readText())!!.groupValues[1]
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, URI(url).resolve(href).toString()))
    }
}
