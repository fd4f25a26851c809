/*
 * Checks the customer-service screen's phone row and its chat entry, plus the contact dialog on
 * goods detail. Phone rows start ACTION_DIAL with a tel: URI, and the test reads that from the
 * shadowed start queue. No user is logged in for the chat test, so it must send the guest to
 * login. The goods-detail test logs in, waits for the shop's contacts to load, then lays out the
 * dialog's list by hand before tapping a row.
 */
package com.dorlalio.dolamall.module.customer

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.goods.detail.view.GoodsBottomMenuLayout
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Customer service's phone choice (Settings' "contact us", goods detail) and its login gate. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceActivityTest {

    /**
     * The server supplies the shop contacts that the goods-detail test waits for.
     */
    @get:Rule
    val server = ShopServerRule()

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup without visible is enough here, since these checks do not depend on isShown.
     */
    private fun open() = Robolectric.buildActivity(CustomerServiceActivity::class.java).setup().get()

    @Test
    fun theCallRowDialsTheMallsNumber() {
        // The CALL_PHONE grant is given, yet the row still starts ACTION_DIAL, as the assertion
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        open().findViewById<View>(R.id.callLayout).performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:023 555 0101"), dial.data)
    }

    @Test
    fun aGuestAskingForTheChatIsSentToLogin() {
        val activity = open()
        // With no logInSeedUser in this test, the chat entry must start LoginChooseActivity.
        activity.findViewById<View>(R.id.meiqiqLyaout).performClick()
        assertEquals(LoginChooseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun goodsDetailOffersTheSellersPhone() {
        logInSeedUser()
        val detail = Robolectric.buildActivity(GoodsDetailActivity::class.java, Intent(app, GoodsDetailActivity::class.java).putExtra("id", "201"))
            .setup().visible().get()
        val menu = detail.findViewById<GoodsBottomMenuLayout>(ViewIds.goodsDetailMenu)
        // The menu's contact list fills only after the shop request returns; opening the dialog
        // earlier would leave it empty.
        idleUntil("the shop's service contacts") { menu.contractServices.isNotEmpty() }
        detail.findViewById<View>(ViewIds.goodsBottomMenuCustomerService).performClick()
        val rows = menu.customerServiceDialog!!.findViewById<RecyclerView>(ViewIds.contractServiceList)
        // The dialog is never laid out on its own, so measuring and laying out at 1000 by 1000
        // makes the RecyclerView create its rows.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        // Row 0 is the shop's phone contact.
        rows.getChildAt(0).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:012 555 0202"), dial.data)
    }
}
