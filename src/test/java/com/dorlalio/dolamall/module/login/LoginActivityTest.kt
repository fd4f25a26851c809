/*
 * Robolectric tests of signing in from the guest mine tab. The mine header opens the login
 * chooser, which leads to the SMS form, the third-party ways with a phone-binding step, and the
 * agreement text. Helpers open the chooser, fill the form and send a code. That sending only
 * counts as done once the button shows its countdown. Logged-in state is read back through
 * SessionHelper and the stored "user_info" value. One test then stops the server to show the kept
 * user survives a new start.
 */
package com.dorlalio.dolamall.module.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.SessionHelper
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.mine.latestToast
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.dorlalio.dolamall.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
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

/** Login (job 25): SMS code, the third-party ways with phone binding, the agreement; the user kept for the next start. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /** Mine tab header (guest) → login chooser. */
    private fun chooser(main: MainActivity): LoginChooseActivity {
        // As a guest the member header starts the chooser. opened() builds whatever the main
        // screen started last, and an unchecked cast turns a wrong type into an exception here.
        main.findViewById<View>(R.id.memberLayout).performClick()
        return main.opened()
    }

    private fun LoginActivity.enter(phone: String, code: String) {
        findViewById<EditText>(R.id.loginPhone).setText(phone)
        findViewById<EditText>(R.id.loginCode).setText(code)
    }

    private fun LoginActivity.sendCode() {
        findViewById<View>(R.id.loginSendCode).performClick()
        // A label ending in "S" is taken as the sign the countdown has started, so the send
        // request has been answered by then.
        settleUntil("the code countdown") { findViewById<TextView>(R.id.loginSendCode).text.endsWith("S") }
    }

    @Test
    fun smsLoginFromTheMineTabIsKeptForTheNextStart() {
        val main = mineTab(loggedIn = false)
        val choose = chooser(main)
        choose.findViewById<View>(R.id.messageLayout).performClick()
        val login = choose.opened<LoginActivity>()
        // The same LoginActivity serves several purposes; its visible title tells which mode it
        // was opened in.
        assertTrue(login.texts().contains("Sign in with SMS"))
        login.findViewById<EditText>(R.id.loginPhone).setText("12345678")
        login.sendCode()
        // "123456" is the code the server accepts here; the validation test uses "654321" to get a
        // refusal.
        login.findViewById<EditText>(R.id.loginCode).setText("123456")
        login.findViewById<View>(R.id.login).performClick()

        // A successful login closes both the form and the chooser under it.
        settleUntil("the login screens close") { login.isFinishing && choose.isFinishing }
        settleUntil("the member on the mine tab") { main.texts().containsAll(listOf("Dara", "Level points: 120")) }
        // kept encrypted with the install's key
        assertFalse(EGetSSPUtils.getString("user_info")!!.contains("access_token"))
        assertEquals("dara", SessionHelper.user!!.username)

        // the next start shows the kept user while the server is away
        ShopServerRule.server.stop()
        // A fresh MainActivity with no intent, built after the server is stopped. Anything it
        // shows must come from what was stored.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        again.findViewById<View>(R.id.mainTabMineView).performClick()
        // A plain idle is enough here: with no server there is no network answer to wait for.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(again.texts().contains("Dara"))
    }

    @Test
    fun theSmsFormChecksThePhoneTheCodeLengthAndTheCode() {
        val choose = chooser(mineTab(loggedIn = false))
        choose.findViewById<View>(R.id.messageLayout).performClick()
        val login = choose.opened<LoginActivity>()

        login.findViewById<View>(R.id.loginSendCode).performClick()
        // With the phone empty, tapping send shows the inline error and starts no activity.
        assertTrue(login.findViewById<View>(R.id.phoneErr).isShown)
        assertEquals("Enter your mobile number", login.findViewById<TextView>(R.id.phoneErr).text.toString())
        assertNull(shadowOf(login).peekNextStartedActivity())

        login.enter("12345678", "12345")
        // A five-digit code leaves the login button unselected. The six-digit codes used elsewhere
        // pass this check.
        assertFalse(login.findViewById<View>(R.id.login).isSelected)

        login.sendCode()
        login.findViewById<EditText>(R.id.loginCode).setText("654321")
        login.findViewById<View>(R.id.login).performClick()
        settleUntil("the server's answer") { latestToast() == "Wrong verification code" }
        // A refused code keeps the form open and leaves nobody logged in.
        assertFalse(login.isFinishing)
        assertFalse(SessionHelper.isLoggedIn())
    }

    @Test
    fun facebookEndsCancelledAndWeChatLogsInOnceAPhoneIsBound() {
        val main = mineTab(loggedIn = false)
        val choose = chooser(main)
        choose.findViewById<View>(R.id.faceBookLayout).performClick()
        settleUntil("Facebook's answer") { latestToast() == "Authorization cancelled" }

        choose.findViewById<View>(R.id.WeChatLayout).performClick()
        // Tapping WeChat starts no activity in the app. The answer comes back through
        // WXEntryActivity, which the test creates and feeds itself.
        assertNull(shadowOf(choose).peekNextStartedActivity())
        // WeChat answers through the app's entry screen with an auth code it does not know yet
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        // errCode 0 is the SDK's success code. The server does not know this auth code yet, so it
        // asks for a phone to bind.
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-7" })

        settleUntil("the bind screen") { shadowOf(choose).peekNextStartedActivity() != null }
        val bind = choose.opened<LoginActivity>()
        assertTrue(bind.texts().contains("Bind mobile number"))
        bind.findViewById<EditText>(R.id.loginPhone).setText("23456789")
        bind.sendCode()
        bind.findViewById<EditText>(R.id.loginCode).setText("123456")
        bind.findViewById<View>(R.id.login).performClick()

        // Binding the phone logs in and closes both screens, as a plain SMS login does.
        settleUntil("the bound login") { bind.isFinishing && choose.isFinishing }
        assertTrue(SessionHelper.isLoggedIn())
        // The newly created member starts with zero points.
        settleUntil("the new member on the mine tab") { main.texts().contains("Level points: 0") }
    }

    @Test
    fun theAgreementLinkOpensTheServersText() {
        val choose = chooser(mineTab(loggedIn = false))
        choose.findViewById<View>(R.id.tvLoginProtocol).performClick()
        settleUntil("the agreement") { shadowOf(choose).peekNextStartedActivity() != null }
        val web = shadowOf(choose).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("Registration agreement", web.getStringExtra("title"))
        // The agreement is passed as page text in "urlOrLoadData", not as an address, so the test
        // looks for a phrase of it.
        assertTrue(web.getStringExtra("urlOrLoadData")!!.contains("By registering you accept"))
    }
}
