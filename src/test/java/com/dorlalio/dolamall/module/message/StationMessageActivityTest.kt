package com.dorlalio.dolamall.module.message

import androidx.recyclerview.widget.RecyclerView
import app.station.message.StationMessageModelImpl
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.mine.find
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.page
import com.dorlalio.dolamall.module.mine.row
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Station messages (job 35): unread and all, a tap marks read, a long press deletes. */
@RunWith(RobolectricTestRunner::class)
class StationMessageActivityTest {

    @get:Rule
    val server = ShopServerRule()

    private fun list(page: android.view.View) = find<RecyclerView>(page)!!

    private fun allMessages() = StationMessageModelImpl().fetchMessages(null, 1).blockingFirst().string()

    private fun unread() = Regex("\"is_read\":0").findAll(allMessages()).count()

    @Test
    fun unreadMessagesAreMarkedReadOnTapAndAMessageIsDeletedOnLongPress() {
        val main = mineTab()
        main.findViewById<android.view.View>(R.id.itemMessage).performClick()
        val messages = main.opened<StationMessageActivity>()
        settleUntil("both tabs") { list(messages.page(0)).adapter!!.itemCount == 1 && list(messages.page(1)).adapter!!.itemCount == 2 }
        assertTrue(texts(list(messages.page(0)).row(0)).contains("Coupon \$3 off \$30 is waiting in your account."))

        // on the "all" tab a tap marks the unread one read and keeps it
        val all = list(messages.page(1))
        assertTrue(texts(all.row(0)).contains("Coupon \$3 off \$30 is waiting in your account."))
        all.row(0).performClick()
        settleUntil("the read mark") { unread() == 0 }
        assertEquals(2, all.adapter!!.itemCount)

        // on the unread tab a long press deletes it
        list(messages.page(0)).row(0).performLongClick()
        settleUntil("the deleted row") { list(messages.page(0)).adapter!!.itemCount == 0 }
        assertEquals(listOf("Welcome to DolaMall!"), Regex("\"content\":\"([^\"]*)\"").findAll(allMessages()).map { it.groupValues[1] }.toList())

        // on the "all" tab a long press deletes the row too
        all.row(1).performLongClick()
        settleUntil("the row deleted on the all tab") { all.adapter!!.itemCount == 1 }
    }
}
