/*
 * Checks the favourites screen reached from the Mine tab. It has two pages: collected goods in
 * page 0 and followed shops in page 1. The test waits until both lists hold their seeded rows. It
 * then opens a goods detail and enters a shop. Last it unfollows the only shop, confirming the
 * change both in the emptied view and on the server.
 */
package com.dorlalio.dolamall.module.collect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import collect.mvp.CollectModelImpl
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.mine.find
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.page
import com.dorlalio.dolamall.module.mine.row
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Favourites (job 34): collected goods and followed shops; enter, open, unfollow. */
@RunWith(RobolectricTestRunner::class)
class CollectListActivityTest {

    /**
     * Each test starts from the server's seed, in which the member has two goods and one shop
     * collected.
     */
    @get:Rule
    val server = ShopServerRule()

    @Test
    fun favouriteGoodsOpenTheirDetailAndAFollowedShopCanBeLeft() {
        val main = mineTab()
        main.findViewById<View>(R.id.itemGoods).performClick()
        // opened builds the activity that the tap started, so the tap must come first.
        val favourites = main.opened<CollectListActivity>()
        val goods = find<RecyclerView>(favourites.page(0))!!
        val shops = find<RecyclerView>(favourites.page(1))!!
        // The two pages load separately, so the wait needs both counts at once.
        settleUntil("both tabs") { goods.adapter!!.itemCount == 2 && shops.adapter!!.itemCount == 1 }
        // The first shown text of each row is the goods name.
        assertEquals(listOf("Cotton T-shirt", "Arabica coffee beans"), (0..1).map { texts(goods.row(it)).first() })

        // Row 1 is Arabica coffee beans, whose detail is started with the string extra id "301".
        goods.row(1).findViewById<View>(R.id.goodsItem).performClick()
        val detail = shadowOf(favourites).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name to "301", detail.component!!.className to detail.getStringExtra("id"))

        assertTrue(texts(shops.row(0)).contains("Mekong Coffee House"))
        // Entering the shop starts ShopDetailActivity but leaves the row in place for the unfollow
        // below.
        shops.row(0).findViewById<View>(R.id.tvEnterShop).performClick()
        assertEquals(ShopDetailActivity::class.java.name, shadowOf(favourites).nextStartedActivity.component!!.className)
        shops.row(0).findViewById<View>(R.id.tvCancelShop).performClick()
        val status = find<MultipleStatusView>(favourites.page(1))!!
        // With its only row removed, the shops page switches its MultipleStatusView to the empty
        // state.
        settleUntil("the emptied list") { status.viewStatus == MultipleStatusView.STATUS_EMPTY }
        // Asks the server directly, so the test proves the unfollow was sent and not just hidden
        // locally.
        assertTrue(CollectModelImpl().fetchCollectedShops(1, 20).blockingFirst().string().contains("\"data\":[]"))
    }
}
