/*
 * Checks the in-app web page screen under Robolectric, with the server of ShopServerRule around
 * each test. Each test reaches the screen as a user would: a click starts an intent,
 * awaitStartedActivity hands it back and Robolectric builds the activity from it. The WebView is
 * then read through its shadow: the HTML it loaded, the bridge it registered, its client's choice
 * for each URL and, for the map, the result it sends back.
 */
package com.dorlalio.dolamall.module.webview

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.awaitStartedActivity
import com.dorlalio.dolamall.bean.address.H5Location
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity
import com.dorlalio.dolamall.module.webview.location.WebLocationViewActivity
import com.dorlalio.dolamall.module.setting.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import urlhandler.LocationBridge

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /** The disclaimer page, opened from About as the app does. */
    private fun openDisclaimer(): WebViewActivity {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.disclaimerLayout).performClick()
        // Built from the intent that the About click started, as the app would start it.
        return Robolectric.buildActivity(WebViewActivity::class.java, awaitStartedActivity()).setup().get()
    }

    @Test
    fun aProtocolShowsItsTextUnderItsTitleWithTheAppsBridgeAndUserAgent() {
        val page = openDisclaimer()
        assertEquals("Disclaimer", page.findViewById<TextView>(R.id.common_tv_title).text)
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        // The text is loaded as data with a base URL rather than fetched, so the shadow's last
        // loadDataWithBaseURL call holds the exact markup.
        assertEquals("<h2>Disclaimer</h2><p>Goods pictures are for reference.</p>", web.lastLoadDataWithBaseURL.data)
        assertNotNull(web.getJavascriptInterface("JHAPP"))
        assertTrue(page.findViewById<WebView>(R.id.webView).settings.userAgentString.endsWith(" Lang/en com.jhcms.android"))
    }

    @Test
    fun linksForAnotherAppAreHandedToItAndWebLinksStayInThePage() {
        val app = RuntimeEnvironment.getApplication()
        val wechat = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business/?t=abc"))
        // Robolectric's package manager resolves no intent by default; this entry gives the weixin
        // link an app to open, while the market link below still has none.
        shadowOf(app.packageManager).addResolveInfoForIntent(wechat, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.ui.LauncherUI" }
        })
        val page = openDisclaimer()
        val webView = page.findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient

        // false lets the WebView load the URL itself, both for an https link and for a foreign
        // scheme that no app can take.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://h5.shop.example/help"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "market://details?id=nothing.takes.this"))
        // true means the client handled the link by starting the other app, whose intent is read
        // back next.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business/?t=abc"))
        assertEquals(wechat.data, awaitStartedActivity("the other app").data)
    }

    @Test
    fun theMapPageHandsThePlaceItsPageSendsThroughTheBridgeBackToTheAddress() {
        logInSeedUser()
        val newAddress = Intent(RuntimeEnvironment.getApplication(), EditAddressActivity::class.java).putExtra("type", "new")
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, newAddress).setup().get()
        EditAddressActivity.startLocation(edit, 11.56, 104.92, "")
        val map = Robolectric.buildActivity(WebLocationViewActivity::class.java, awaitStartedActivity("the map")).setup().get()
        // The map screen registers its bridge under the same JHAPP name, here as a LocationBridge
        // that the test calls as the page's script would.
        val bridge = shadowOf(map.findViewById<WebView>(R.id.webView)).getJavascriptInterface("JHAPP") as LocationBridge
        bridge.onLocationResult("""{"longitude":104.92,"latitude":11.56,"location_address":"Wat Phnom"}""")

        assertTrue(map.isFinishing)
        val place = shadowOf(map).resultIntent.getParcelableExtra<H5Location>("mData")!!
        assertEquals("Wat Phnom", place.location_address)
        // A delta of 0.0 requires the latitude to arrive exactly as the JSON sent it, 11.56.
        assertEquals(11.56, place.latitude, 0.0)
    }
}
