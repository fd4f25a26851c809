/*
 * Robolectric tests reach a shop the way a shopper does, through openShopOf: open a goods detail,
 * tap its shop card, build ShopDetailActivity from the started intent, and wait until its shop has
 * loaded. They check the shop's header texts and the goods on the home and all-goods tabs, read
 * from each fragment's adapter. They also check following and unfollowing against the server, the
 * login screen for a logged-out follow, and in-shop search, which opens GoodsListActivity filtered
 * by seller.
 */
package com.dorlalio.dolamall.module.shop.detail

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.http.ServiceFactory
import app.shop.api.ShopApi
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.goods.detail.openGoodsDetail
import com.dorlalio.dolamall.module.goods.detail.openNext
import com.dorlalio.dolamall.module.goods.detail.settle
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import app.shop.detail.tab.ShopDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Shop detail (job 12): info, follow/unfollow, shop home tags, all goods, in-shop search. */
@RunWith(RobolectricTestRunner::class)
class ShopDetailActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun theGoodsDetailShopCardOpensTheShopWithItsTaggedGoodsAndAllItsGoods() {
        val shop = openShopOf("101")
        assertTrue(texts(shop.window.decorView).containsAll(listOf("Dola Self-run Store", "120 followers", "All goods 4")))

        // shop home: the new, hot and recommended goods of this shop under their headers
        idleUntil("the shop home") { goodsOf(shop.fragments[0]).isNotEmpty() }
        // The home tab's adapter holds these ten ids in this order: -1, -2 and -3 each come before
        // goods of this shop, and 101 appears in all three groups.
        assertEquals(listOf("-1", "101", "103", "-2", "101", "102", "104", "-3", "101", "103"), goodsOf(shop.fragments[0]))

        // all goods, on its own tab
        shop.findViewById<ViewPager2>(R.id.shopDetailVpContent)!!.setCurrentItem(1, false)
        idleUntil("all goods") { goodsOf(shop.fragments[1]).isNotEmpty() }
        // Compared as a set, so the order of all goods is not checked.
        assertEquals(setOf("101", "102", "103", "104"), goodsOf(shop.fragments[1]).toSet())
        // goods off the shelf are not counted
        assertTrue("All goods 2" in texts(openShopOf("301").window.decorView))
    }

    @Test
    fun followingAndUnfollowingTheShopChangesTheServerAndTheFollowerCount() {
        logInSeedUser()
        val shop = openShopOf("201")
        val follow = shop.findViewById<View>(R.id.shopDetailFollow)!!

        follow.performClick()
        // Following adds one to the count, from 35 to 36.
        idleUntil("followed") { "36 followers" in texts(shop.window.decorView) }
        assertTrue("Following" in texts(shop.window.decorView))
        // followedOnServer asks the server directly. The shop opened from goods 201 has id 2,
        // matching the seller_id value 2 in the search test.
        assertEquals("true", followedOnServer(2))

        follow.performClick()
        idleUntil("unfollowed") { "35 followers" in texts(shop.window.decorView) }
        assertTrue("Follow" in texts(shop.window.decorView))
        assertEquals("false", followedOnServer(2))
    }

    @Test
    fun aLoggedOutFollowAsksForLoginAndChangesNothing() {
        val shop = openShopOf("201")
        shop.findViewById<View>(R.id.shopDetailFollow)!!.performClick()

        // Without a login, the click starts LoginChooseActivity and the count stays at 35.
        assertEquals(LoginChooseActivity::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)
        assertTrue("35 followers" in texts(shop.window.decorView))
    }

    @Test
    fun searchingInTheShopOpensTheGoodsListOfThatShopOnly() {
        val shop = openShopOf("201")
        shop.findViewById<View>(R.id.shopDetailSearchInput)!!.performClick()
        // Tapping the search field opens searchDialog, and its inputView is where the keyword is
        // typed.
        val input = shop.searchDialog!!.inputView

        // an empty keyword starts nothing
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertNull(shadowOf(shop).nextStartedActivity)

        input.setText("shirt")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = shadowOf(shop).nextStartedActivity
        assertEquals(GoodsListActivity::class.java.name, list.component!!.className)
        // Besides the keyword, the list gets a name/value pair giving the filter: seller_id and
        // the shop's id 2, both as strings.
        assertEquals(listOf("shirt", "seller_id", "2"), listOf("keyword", "name", "value").map { list.getStringExtra(it) })
    }

    /** Opens goods detail of [goodsId] and taps its shop card, as a shopper reaches the shop. */
    private fun openShopOf(goodsId: String): ShopDetailActivity {
        val goods = openGoodsDetail(goodsId)
        goods.findViewById<View>(R.id.goodsDetailShopInfoGo)!!.performClick()
        val shop = openNext<ShopDetailActivity>(shadowOf(goods).nextStartedActivity)
        // Waits until the activity's shop field is set, then calls settle before handing the
        // screen back.
        idleUntil("the shop") { shop.shop != null }
        settle()
        return shop
    }

    private fun goodsOf(fragment: ShopDetailFragment<*>): List<String?> =
        fragment.adapter?.data.orEmpty().map { it.goods_id }

    private fun followedOnServer(shopId: Int): String? =
        Regex("\"message\":\"(\\w+)\"").find(ServiceFactory.create(ShopApi::class.java).checkFavoriteShop(shopId).blockingFirst().string())?.groupValues?.get(1)
}
