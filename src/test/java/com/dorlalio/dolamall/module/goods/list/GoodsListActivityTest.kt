/*
 * Robolectric tests of the goods list screen, run against the server that ShopServerRule provides.
 * The screen is opened three ways: by category id, by keyword, or from the main screen's new-user
 * offer. The tests cover sorting through the section headers, loading the next page on pull-up,
 * and the empty view. Each test opens the activity from an intent and polls with idleUntil until
 * the adapter holds goods. It then compares the goods ids, in adapter order, with the lists the
 * server's data should produce.
 */
package com.dorlalio.dolamall.module.goods.list

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.newuser.NewUserFreeDialog
import app.goods.list.adapter.GoodsListAdapter
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.firstRunDone
import com.dorlalio.dolamall.idleRequests
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.main.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GoodsListActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /**
     * setup() takes the activity through create, start and resume before it is returned, so its
     * first request is already under way.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(GoodsListActivity::class.java, intent).setup().get()

    private fun openCategory(id: Int) = open(Intent(RuntimeEnvironment.getApplication(), GoodsListActivity::class.java).putExtra("category", id))

    /**
     * Reads the ids in adapter order, which is the order on screen. It throws if the adapter is
     * not a GoodsListAdapter, or if any item has no id or a non-numeric one.
     */
    private fun goods(a: GoodsListActivity) =
        (a.findViewById<RecyclerView>(R.id.goodsListRvContent)!!.adapter as GoodsListAdapter).data.map { it.goods_id!!.toInt() }

    /** Taps a sort header; gives the list once it has changed from what it was. */
    private fun sortBy(a: GoodsListActivity, header: Int): List<Int> {
        // The click reloads the list asynchronously, so the order before the tap is kept to tell
        // when the new answer has landed.
        val before = goods(a)
        a.findViewById<View>(header)!!.performClick()
        // Because the helper waits for any change, a sort that gave the same order as before would
        // time out. Each expected list below therefore differs from the one before it.
        idleUntil("the sorted list") { goods(a) != before }
        return goods(a)
    }

    @Test
    fun sortsByPriceUpAndDownSalesAndRating() {
        val list = openCategory(1)
        idleUntil("the goods") { goods(list).isNotEmpty() }
        // The unsorted order the server gives for category 1.
        assertEquals(listOf(101, 103, 102, 104), goods(list))
        // The first tap on the price header sorts upward. The second tap reverses that exact list:
        // 103,101,104,102 becomes 102,104,101,103.
        assertEquals(listOf(103, 101, 104, 102), sortBy(list, R.id.goodsListSectionPrice))
        assertEquals(listOf(102, 104, 101, 103), sortBy(list, R.id.goodsListSectionPrice))
        assertEquals(listOf(101, 103, 102, 104), sortBy(list, R.id.goodsListSectionDefault))
        // This order matches the price-down order two steps back, but sortBy compares it only with
        // the default order just before it.
        assertEquals(listOf(102, 104, 101, 103), sortBy(list, R.id.goodsListSectionSaleNum))
        // the share of good reviews: 101 has one good and one neutral review, the others none
        assertEquals(listOf(102, 103, 104, 101), sortBy(list, R.id.goodsListSectionGoodRate))
    }

    @Test
    fun pullingUpLoadsTheNextPage() {
        val list = openCategory(322)
        idleUntil("the first page") { goods(list).size == 20 }
        list.findViewById<SmartRefreshLayout>(R.id.goodsListRefresh)!!.autoLoadMore()
        // Thirty rounds move the looper clock on by three seconds in total. The short real sleeps
        // give the network threads time to answer the load-more request.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        idleRequests()
        // The second page adds one item, so ids 401 to 421 make 21 in all. Comparing sets means
        // the order across pages is not checked.
        assertEquals((401..421).toSet(), goods(list).toSet())
    }

    @Test
    fun theNewUserOfferOpensTheListOfItsGoods() {
        firstRunDone()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().visible().get()
        // A lambda, so each call reads the current list of shown dialogs again. It keeps only an
        // offer whose wrapped base context is this main screen; dialogs shown for other activities
        // may still be on the list.
        val offer = { ShadowDialog.getShownDialogs().filterIsInstance<NewUserFreeDialog>().firstOrNull { (it.context as ContextWrapper).baseContext === main } }
        idleUntil("the new-user offer") { offer() != null }
        offer()!!.findViewById<View>(R.id.newUserFreeImage)!!.performClick()

        // The intent is built as a GoodsListActivity whatever its component says.
        // nextStartedActivity also removes it from the started queue.
        val list = open(shadowOf(main).nextStartedActivity)
        idleUntil("the offer's goods") { goods(list).isNotEmpty() }
        assertEquals(listOf(102, 401), goods(list))
        assertEquals(app.getString(R.string.goods_list_new_user_tips), list.findViewById<TextView>(R.id.goodsListNewUserFreeTips)!!.text.toString())
    }

    @Test
    fun noMatchShowsTheEmptyViewAndStopsPaging() {
        val list = open(Intent(RuntimeEnvironment.getApplication(), GoodsListActivity::class.java).putExtra("keyword", "umbrella"))
        val status = list.findViewById<MultipleStatusView>(R.id.multipleStatusView)!!
        idleUntil("the empty view") { status.viewStatus == MultipleStatusView.STATUS_EMPTY }
        // autoLoadMore() returns false when the layout does not start a load, which is how paging
        // is shown to have stopped.
        assertFalse(list.findViewById<SmartRefreshLayout>(R.id.goodsListRefresh)!!.autoLoadMore())
    }
}
