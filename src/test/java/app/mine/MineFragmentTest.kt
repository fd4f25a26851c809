/*
 * Tests the mine tab under Robolectric with the ShopServerRule server, using the mineTab helper to
 * open it signed in or as a guest. The tap extension clicks a view and reduces the started
 * activity to a short string, so each test compares lists of expected destinations. A signed-in
 * user reaches the member, points, order, account and tool screens. A guest is sent to
 * LoginChooseActivity by the account entries, while the tools' coupon entry still opens the coupon
 * market.
 */
package app.mine

import android.app.Activity
import android.view.View
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.address.AddressListActivity
import com.dorlalio.dolamall.module.coupon.CouponListActivity
import com.dorlalio.dolamall.module.coupon.market.CouponMarketActivity
import com.dorlalio.dolamall.module.integral.MyIntegralActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.message.StationMessageActivity
import com.dorlalio.dolamall.module.mine.activity.AccountSetActivity
import com.dorlalio.dolamall.module.mine.item.MineThirdView
import com.dorlalio.dolamall.module.mine.find
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.module.order.sale.list.AfterSaleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mine tab (job 27): member header, points, order shortcuts, account items and tools. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @get:Rule
    val server = ShopServerRule()

    /** What tapping [id] (inside [inside] when given) opens: class name and its "id"/"type" extras. */
    private fun Activity.tap(id: Int, inside: View = window.decorView): String {
        // The same id occurs in more than one place, so a parent narrows the search. itemCoupon
        // searched from the decor view opens the coupon list, while inside MineThirdView it opens
        // the coupon market.
        inside.findViewById<View>(id).performClick()
        // A click that starts nothing yields "nothing" instead of failing, so a missing jump shows
        // up as a mismatch in assertEquals.
        val intent = shadowOf(this).nextStartedActivity ?: return "nothing"
        // Only the id and type extras are shown, in that order. An intent with id 1 gives
        // "OrderListActivity id=1", and one with neither extra gives the bare class name.
        val extra = listOf("id", "type").filter { intent.hasExtra(it) }.joinToString("") { " $it=" + intent.extras!!.get(it) }
        return intent.component!!.className.substringAfterLast('.') + extra
    }

    @Test
    fun theSignedInTabShowsTheMemberAndOpensEachEntry() {
        val main = mineTab()
        assertTrue(main.texts().containsAll(listOf("Dara", "Level points: 120", "Spending points: 80")))

        assertEquals(AccountSetActivity::class.java.simpleName, main.tap(R.id.memberLayout))
        assertEquals(MyIntegralActivity::class.java.simpleName, main.tap(R.id.tvGrade))
        // The order list is opened with id 1, 3 and 4 from the three status items and with id 0
        // from the all-orders item, while the refund item opens the after-sale list instead.
        assertEquals(
            listOf("OrderListActivity id=1", "OrderListActivity id=3", "OrderListActivity id=4",
                AfterSaleListActivity::class.java.simpleName, "OrderListActivity id=0"),
            listOf(R.id.itemWaitPay, R.id.itemWaitRog, R.id.itemWaitComments, R.id.itemWaitRefund, R.id.itemOrderAll).map { main.tap(it) })
        assertEquals(
            listOf(MyIntegralActivity::class.java.simpleName, CouponListActivity::class.java.simpleName,
                "LoginActivity type=2", "CollectListActivity id=0", "CollectListActivity id=1"),
            listOf(R.id.itemIntegral, R.id.itemCoupon, R.id.itemSecurity, R.id.itemGoods, R.id.itemStore).map { main.tap(it) })
        val tools = find<MineThirdView>(main.window.decorView)!!
        assertEquals(
            listOf(StationMessageActivity::class.java.simpleName, AddressListActivity::class.java.simpleName,
                CouponMarketActivity::class.java.simpleName),
            listOf(R.id.itemMessage, R.id.itemAddresse, R.id.itemCoupon).map { main.tap(it, tools) })
    }

    @Test
    fun aGuestIsSentToLoginFromTheAccountEntriesButNotFromTheTools() {
        val main = mineTab(loggedIn = false)
        assertTrue(main.texts().contains("Sign in / Register"))
        // isShown also counts hidden ancestors, so the check holds however the points section is
        // hidden from a guest.
        assertFalse(main.findViewById<View>(R.id.integralLayout).isShown)

        val login = LoginChooseActivity::class.java.simpleName
        assertEquals(listOf(login, login, login),
            listOf(R.id.memberLayout, R.id.itemCoupon, R.id.itemWaitPay).map { main.tap(it) })
        assertEquals(CouponMarketActivity::class.java.simpleName,
            main.tap(R.id.itemCoupon, find<MineThirdView>(main.window.decorView)!!))
    }
}
