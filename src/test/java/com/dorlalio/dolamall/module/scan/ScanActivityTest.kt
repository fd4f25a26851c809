/*
 * Tests that the scanner, reached from the home toolbar's scan button, turns decoded codes into a
 * single web page. An empty read is dropped, and of three reads arriving together only the last
 * opens, in WebViewActivity, with the code as its urlOrLoadData extra.
 */
package com.dorlalio.dolamall.module.scan

import android.os.Looper
import android.view.View
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.firstRunDone
import com.dorlalio.dolamall.awaitStartedActivity
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun theLastCodeReadInABurstOpensAsALinkAndEmptyReadsAreDropped() {
        firstRunDone()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.homeToolbarScan).performClick()
        // awaitStartedActivity supplies the intent the scan button started, so the scanner is
        // built as it was launched.
        val scan = Robolectric.buildActivity(ScanActivity::class.java, awaitStartedActivity("the scanner")).setup().get()

        // Clears the intents started so far, so the only ones left to check are those the scans
        // cause.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // what the scan view hands its delegate for each code it decodes in the camera's frames
        scan.onScanQRCodeSuccess("")
        scan.onScanQRCodeSuccess("https://h5.shop.example/coupon/1")
        scan.onScanQRCodeSuccess("https://h5.shop.example/coupon/2")
        // The main looper is run 200 ms ahead before anything is checked; the page is looked for
        // only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://h5.shop.example/coupon/2", page.getStringExtra("urlOrLoadData"))
        // A second started intent would mean an earlier read also opened a page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
