/*
 * Drives the customer-service chat end to end under Robolectric against the ShopServerRule server.
 * A seeded user is logged in, and the splash is run until it starts the next screen. The mine
 * tab's customer-service item then opens the chat SDK's conversation activity, two messages are
 * sent and checked in the list, and a second conversation instance must show the same messages.
 * The @Before reset of the chat client's static state runs first, because each test is meant to
 * start as a fresh app process.
 */
package app.chat.service

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.chat.api.MeiQiaClient
import app.chat.api.SessionController
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.splash.SplashActivity
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.model.BaseMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Customer-service chat from the start: the mine tab's "customer service" opens the conversation. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceHelperTest {

    @get:Rule
    val server = ShopServerRule()

    /** The chat client is a process-wide singleton; each test is a new process of the app. */
    @Before
    fun newProcess() {
        // Clearing the instance and the initialized flag means the later wait on initialized sees
        // this test's client start, not one left by a previous test.
        MeiQiaClient.instance = null
        MeiQiaClient.initialized = false
        SessionController.currentClient = null
    }

    @Test
    fun aLoggedInUserSendsTwoMessagesAndSeesBothInTheList() {
        logInSeedUser()
        // the permissions the first start asks for are given, so the splash starts the chat SDK
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // Polls until the splash starts another activity and keeps that intent, so MainActivity is
        // built from exactly the intent the splash produced.
        idleUntil("the splash countdown") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        main.findViewById<View>(ViewIds.mainTabMineView).performClick()
        main.findViewById<View>(R.id.itemCustomer).performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(MQConversationActivity::class.java.name, chat.component!!.className)

        val conversation = Robolectric.buildActivity(MQConversationActivity::class.java, chat).setup().get()
        idleUntil("the chat client's start") { MeiQiaClient.initialized }
        val sent = listOf("hello", "where is my order?")
        sent.forEachIndexed { i, text ->
            conversation.findViewById<EditText>(ViewIds.input_et).setText(text)
            conversation.findViewById<View>(ViewIds.send_text_btn).performClick()
            // Each send waits until the list holds exactly i + 1 messages, 1 after "hello" and 2
            // after the second, so the final comparison sees them in send order.
            idleUntil("message ${i + 1} in the list") { contents(conversation).size == i + 1 }
        }
        assertEquals(sent, contents(conversation))

        // Opened again, the conversation lists them from the chat client's store.
        val again = Robolectric.buildActivity(MQConversationActivity::class.java, chat).setup().get()
        idleUntil("the stored messages") { contents(again).size == 2 }
        assertEquals(sent, contents(again))
    }

    /**
     * Reads the message list's adapter in position order and returns each item's text, casting
     * every item to BaseMessage.
     */
    private fun contents(activity: MQConversationActivity): List<String> {
        val adapter = activity.findViewById<ListView>(ViewIds.messages_lv).adapter
        return (0 until adapter.count).map { (adapter.getItem(it) as BaseMessage).content }
    }
}
