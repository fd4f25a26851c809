/*
 * Tests My orders under Robolectric against the server of ShopServerRule. Each test seeds orders
 * with the fixtures' placeOrder and admin helpers, opens the list from a Mine shortcut and acts on
 * rows found by order number. The button helper polls, settling the main looper each time, until a
 * row's button is shown. status reads an order back from the server, so each action is checked
 * both there and in the list.
 */
package order.list

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.comment.edit.CommentEditActivity
import com.dorlalio.dolamall.module.order.base.OrderCancelActivity
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.dorlalio.dolamall.module.pay.CommonPayActivity
import com.dorlalio.dolamall.module.pay.bank.BankTransferActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My orders (Mine → order shortcuts → OrderListActivity): the status tabs, paging and each row action. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class OrderListTest {

    @get:Rule
    val server = ShopServerRule()

    private fun status(sn: String) = OrderListModelImpl().fetchOrder(sn).blockingFirst().order_status

    private fun button(tab: OrderListFragment, sn: String, id: Int): View {
        val list = tab.requireView().findViewById<RecyclerView>(ViewIds.rvRecyclerView)
        // isShown == true also covers a row not yet bound, where the chain gives null.
        idleUntil("order $sn's button") { settle(); rowOf(list, R.id.tvOrderNo, sn)?.findViewById<View>(id)?.isShown == true }
        return rowOf(list, R.id.tvOrderNo, sn)!!.findViewById(id)
    }

    @Test
    fun allOrdersCancelPayConfirmReceiptReviewAndVoucher() {
        logInSeedUser()
        val cancelled = placeOrder(10201).order_list!![0].sn!!
        // 20101 and 30101 come back as two orders, destructured into received and unpaid; with the
        // two single orders, that makes the four the list waits for.
        val (received, unpaid) = placeOrder(20101, 30101).order_list!!.map { it.sn!! }
        val transfer = placeOrder(10401, payment = "TRANSFER").order_list!![0].sn!!
        admin("pay", received)
        admin("ship", received)
        val screen = openFromMine(R.id.itemOrderAll, OrderListActivity::class.java)
        val all = screen.fragmentList[0] as OrderListFragment
        idleUntil("the four orders") { all.isAdded && all.orderCommonAdapter.data.size == 4 }

        button(all, cancelled, R.id.orderCancel).performClick()
        val cancel = Robolectric.buildActivity(OrderCancelActivity::class.java, shadowOf(screen).nextStartedActivity).setup().visible().get()
        // Submitting with an empty reason gives the hint toast and keeps the screen open.
        cancel.findViewById<View>(ViewIds.tvSubmit).performClick()
        assertEquals(cancel.getString(R.string.hint_cancel_reason), lastToast())
        assertFalse(cancel.isFinishing)
        cancel.findViewById<EditText>(ViewIds.edReason).setText("Ordered the wrong colour")
        cancel.findViewById<View>(ViewIds.tvSubmit).performClick()
        idleUntil("the cancel") { cancel.isFinishing }
        assertEquals("CANCELLED", status(cancelled))
        // The status has already changed on the server, so polling waits for the tab's row to show
        // it too.
        idleUntil("the list to refresh") { settle(); all.orderCommonAdapter.data.first { it.sn == cancelled }.order_status == "CANCELLED" }

        button(all, unpaid, R.id.orderPay).performClick()
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(CommonPayActivity::class.java.name, it.component!!.className)
            assertEquals(unpaid, it.getStringExtra("id"))
            // getIntExtra's default of 0 makes a missing from extra fail the check.
            assertEquals(2, it.getIntExtra("from", 0))
        }

        button(all, transfer, R.id.orderUploadVoucher).performClick()
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(BankTransferActivity::class.java.name, it.component!!.className)
            assertEquals(transfer, it.getParcelableExtra<OrderBean>("mData")!!.sn)
        }

        // After receipt is confirmed, the same row offers a review button, which button waits for.
        button(all, received, R.id.orderRog).performClick()
        button(all, received, R.id.orderGoComment).performClick()
        assertEquals("ROG", status(received))
        // nextStartedActivity takes intents off Robolectric's queue, so each check here reads the
        // one started after the last read.
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(CommentEditActivity::class.java.name, it.component!!.className)
            assertEquals(received, it.getParcelableExtra<OrderBean>("mData")!!.sn)
        }
    }

    @Test
    fun toPayTabListsUnpaidOrdersTwentyAPage() {
        logInSeedUser()
        val sns = (1..22).map { placeOrder(30201).order_list!![0].sn!! }
        // Paying the first order leaves 21 unpaid: one full page of 20 and a second page of one.
        admin("pay", sns[0])
        val screen = openFromMine(R.id.itemWaitPay, OrderListActivity::class.java)
        // The to-pay shortcut opens the pager on tab 1.
        assertEquals(1, screen.findViewById<ViewPager2>(ViewIds.viewPager).currentItem)
        val toPay = screen.fragmentList[1] as OrderListFragment
        idleUntil("the first page") { toPay.isAdded && toPay.orderCommonAdapter.data.size == 20 }
        val refresh = toPay.requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
        refresh.autoLoadMore()
        idleUntil("the second page") { settle(); toPay.orderCommonAdapter.data.size == 21 }
        // Newest first: sns[21] leads and sns[1] ends the list, and the paid sns[0] is absent.
        assertEquals(sns.drop(1).reversed(), toPay.orderCommonAdapter.data.map { it.sn })
        // autoLoadMore returns false here, so no third load starts once all 21 orders are listed.
        assertFalse("a third page", refresh.autoLoadMore())
    }
}
