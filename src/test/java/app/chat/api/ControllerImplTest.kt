package app.chat.api

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import app.res.ids.ViewIds
import com.meiqia.core.MQScheduleRule
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.controller.MQController
import com.meiqia.meiqiasdk.model.BaseMessage
import com.meiqia.meiqiasdk.util.MQConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The chat client copy end to end: the SDK's controller sets nothing itself; messages go through
 * MeiQiaClient's session to the chat service stand-in and the list comes back from MeiQiaClient.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControllerImplTest {

    private fun send(controller: MQController, text: String): BaseMessage {
        val latch = CountDownLatch(1)
        var sent: BaseMessage? = null
        controller.sendTextMessage(text, object : MQController.OnMessageSendCallback {
            override fun onSuccess(message: BaseMessage) {
                sent = message
                latch.countDown()
            }

            override fun onFailure(code: Int, message: String) {
                latch.countDown()
            }
        })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return sent!!
    }

    private fun messages(controller: MQController): List<BaseMessage> {
        val latch = CountDownLatch(1)
        var list: List<BaseMessage> = emptyList()
        controller.getMessages(object : MQController.OnGetMessageListCallback {
            override fun onSuccess(messages: List<BaseMessage>) {
                list = messages
                latch.countDown()
            }

            override fun onFailure(code: Int, message: String) {
                latch.countDown()
            }
        })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return list
    }

    @Test
    fun sentMessagesComeBackInTheList() {
        val app = RuntimeEnvironment.getApplication()
        MeiQiaClient.getInstance(app).setUser(null, null, MQScheduleRule.REDIRECT_ENTERPRISE)
        val controller = ControllerImpl(app)

        val first = send(controller, "hello")
        val second = send(controller, "where is my order?")
        assertEquals("hello", first.content)
        assertEquals(BaseMessage.TYPE_CLIENT, second.itemViewType)
        assertTrue(first.id != 0L && second.id != first.id)

        val list = messages(controller)
        assertEquals(listOf("hello", "where is my order?"), list.map { it.content })

        // The SDK's conversation screen lists them and sends through the same controller.
        MQConfig.registerController(controller)
        val activity = Robolectric.buildActivity(MQConversationActivity::class.java).setup().get()
        val listView = activity.findViewById<ListView>(ViewIds.messages_lv)
        waitFor { listView.adapter.count == 2 }
        activity.findViewById<EditText>(ViewIds.input_et).setText("third")
        activity.findViewById<Button>(ViewIds.send_text_btn).performClick()
        waitFor { listView.adapter.count == 3 }
        assertEquals(listOf("hello", "where is my order?", "third"), messages(controller).map { it.content })
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
