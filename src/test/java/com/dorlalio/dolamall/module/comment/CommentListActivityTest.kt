/*
 * Checks the review list's status tabs using two orders made through the server's order flow. One
 * order is left unreviewed and the other gets a review. The screen is then started and its tabs
 * are read by order number. Tab 0 must list only the waiting order and tab 2 only the reviewed
 * one.
 */
package com.dorlalio.dolamall.module.comment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.comment.request.EvaluationRequest
import com.dorlalio.dolamall.bean.comment.request.GoodsCommentRequest
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import comment.edit.presenter.EvaluationModelImpl
import order.list.OrderListModelImpl
import order.list.admin
import order.list.placeOrder
import order.list.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My reviews: one tab per review status. Nothing in the app opens this screen (no caller in the
 * first commit), so the test starts it by its intent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CommentListActivityTest {

    /**
     * The server keeps the orders placed here only for this test.
     */
    @get:Rule
    val server = ShopServerRule()

    /**
     * Places an order for one SKU and takes it through pay, ship and confirm receipt. It returns
     * the order number, which the tabs show in tvOrderNo.
     */
    private fun received(sku: Int): String {
        val sn = placeOrder(sku).order_list!![0].sn!!
        admin("pay", sn)
        admin("ship", sn)
        OrderListModelImpl().confirmReceipt(sn).blockingFirst()
        return sn
    }

    /**
     * Reads only children the RecyclerView has laid out, which is why the class asks for a tall
     * screen.
     */
    private fun rows(screen: CommentListActivity, tab: Int): List<String> {
        val list = screen.fragmentList[tab].requireView().findViewById<RecyclerView>(ViewIds.rvRecyclerView)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvOrderNo).text.toString() }
    }

    @Test
    fun toReviewAndReviewedTabsListTheMembersGoods() {
        logInSeedUser()
        // Two orders with different SKUs, so each tab's row can be told apart by its order number.
        val waiting = received(10201)
        val reviewed = received(10401)
        // Reviewing SKU 10401 on the second order should move it out of the waiting tab.
        EvaluationModelImpl().submitEvaluation(EvaluationRequest().apply {
            order_sn = reviewed
            comments = listOf(GoodsCommentRequest().apply { sku_id = 10401; content = "Works well" })
        }).blockingFirst()

        val screen = Robolectric.buildActivity(CommentListActivity::class.java).setup().visible().get()
        // Each poll runs settle first. A tab's view exists only once its fragment is created, so
        // that is checked before rows reads it.
        idleUntil("the tabs") { settle(); screen.fragmentList.all { it.view != null } && rows(screen, 0).isNotEmpty() && rows(screen, 2).isNotEmpty() }
        assertEquals(listOf(waiting), rows(screen, 0))
        assertEquals(listOf(reviewed), rows(screen, 2))
    }
}
