/*
 * Robolectric tests of the account settings screen, reached from the logged-in mine tab. They
 * cover signing out through the confirm dialog and being logged out when the restarted server no
 * longer knows the session. They also cover changing the mobile number from the security row. Each
 * test checks the result in SessionHelper and on the mine tab. The mobile change is also checked
 * against the server through MineModelImpl.
 */
package com.dorlalio.dolamall.module.mine.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.mine.MineModelImpl
import app.util.SessionHelper
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.coupon.CouponListActivity
import com.dorlalio.dolamall.module.login.LoginActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.mine.latestDialog
import com.dorlalio.dolamall.module.mine.latestToast
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** Account settings (job 28), logout (26) from there and on a 403 answer, change mobile (30). */
@RunWith(RobolectricTestRunner::class)
class AccountSetActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun signingOutInAccountSettingsResetsTheMineTab() {
        val main = mineTab()
        main.findViewById<View>(R.id.memberLayout).performClick()
        val settings = main.opened<AccountSetActivity>()
        // The screen fills in from a server answer, so the test waits for the member's name and
        // username before acting.
        settleUntil("the member") { settings.texts().containsAll(listOf("Dara", "Username: dara")) }

        settings.findViewById<View>(R.id.signOutLayout).performClick()
        // Signing out asks for confirmation first; the confirm button of the latest dialog goes
        // ahead.
        latestDialog().findViewById<View>(R.id.commonConfirmConfirm).performClick()

        settleUntil("the logout") { settings.isFinishing }
        assertFalse(SessionHelper.isLoggedIn())
        // The still-open main screen shows the guest header and hides the points row after logout.
        assertTrue(main.texts().contains("Sign in / Register"))
        assertFalse(main.findViewById<View>(R.id.integralLayout).isShown)
    }

    @Test
    fun aSessionTheServerRefusesLogsOutAndOpensLogin() {
        val main = mineTab()
        // the server forgets every session (a restart)
        ShopServerRule.server.stop()
        // Restarting on the same port keeps the app's base address working while every earlier
        // session is dropped.
        ShopServerRule.server.start(URI(ShopServerRule.baseUrl).port)

        main.findViewById<View>(R.id.itemCoupon).performClick()
        val coupons = main.opened<CouponListActivity>()
        settleUntil("the 403 answer") { shadowOf(coupons).peekNextStartedActivity() != null }
        // The coupon screen's request is refused, and the app reacts by logging out and starting
        // the login chooser.
        assertEquals(LoginChooseActivity::class.java.name, shadowOf(coupons).nextStartedActivity.component!!.className)
        assertFalse(SessionHelper.isLoggedIn())
        assertTrue(main.texts().contains("Sign in / Register"))
    }

    @Test
    fun theSecurityRowChangesTheMobileToAFreeNumberOnly() {
        val main = mineTab()
        main.findViewById<View>(R.id.memberLayout).performClick()
        val settings = main.opened<AccountSetActivity>()
        settings.findViewById<View>(R.id.securityLayout).performClick()
        val change = settings.opened<LoginActivity>()
        assertTrue(change.texts().contains("Change mobile number"))

        // Sokha's number
        change.findViewById<EditText>(R.id.loginPhone).setText("87654321")
        change.findViewById<EditText>(R.id.loginCode).setText("123456")
        change.findViewById<View>(R.id.login).performClick()
        settleUntil("the refusal") { latestToast() == "This number belongs to another account" }
        assertFalse(change.isFinishing)

        // The code field still holds "123456" from the refused try, so only the number and a fresh
        // send are needed.
        change.findViewById<EditText>(R.id.loginPhone).setText("99887766")
        change.findViewById<View>(R.id.loginSendCode).performClick()
        settleUntil("the code countdown") { change.findViewById<TextView>(R.id.loginSendCode).text.endsWith("S") }
        change.findViewById<View>(R.id.login).performClick()
        settleUntil("the change") { change.isFinishing }
        assertEquals("Changed successfully", latestToast())
        assertEquals("99887766", SessionHelper.user!!.mobile)
        // getMember(false) is read blocking, straight from the server, to show the change was
        // stored there and not only in the session.
        val member = MineModelImpl().getMember(false).blockingFirst()
        assertEquals("dara" to "99887766", member.uname to member.mobile)
    }
}
