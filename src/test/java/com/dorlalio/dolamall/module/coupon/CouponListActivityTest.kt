/*
 * Checks two coupon screens reached from the Mine tab. The member's coupon list has three status
 * pages, and each must hold one seeded coupon with its status label. The coupon centre lists four
 * offers. Getting the first one succeeds once and is refused the second time. An offer marked "All
 * taken" makes no request, which shows as an unchanged latest toast.
 */
package com.dorlalio.dolamall.module.coupon

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.coupon.market.CouponMarketActivity
import com.dorlalio.dolamall.module.mine.find
import com.dorlalio.dolamall.module.mine.item.MineThirdView
import com.dorlalio.dolamall.module.mine.latestToast
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.page
import com.dorlalio.dolamall.module.mine.row
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.module.mine.tapText
import com.dorlalio.dolamall.texts
import coupon.CouponModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My coupons (job 32) by status, and the coupon centre (33) with receiving (10). */
@RunWith(RobolectricTestRunner::class)
class CouponListActivityTest {

    /**
     * Every test starts from the same seed, so the first Get succeeds.
     */
    @get:Rule
    val server = ShopServerRule()

    /**
     * A coupon row's third shown text is its title. Rows are read by adapter position through row,
     * not just the children already laid out.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { texts(list.row(it))[2] }

    /**
     * Returns the raw server body for these arguments; it is used only to search for a title.
     */
    private fun unused() = CouponModelImpl().fetchCouponsByStatus(1, 1).blockingFirst().string()

    @Test
    fun myCouponsAreSortedIntoUnusedUsedAndExpired() {
        val main = mineTab()
        main.findViewById<View>(R.id.itemCoupon).performClick()
        val coupons = main.opened<CouponListActivity>()
        // Pages 0 to 2 are the unused, used and expired tabs.
        val lists = (0..2).map { find<RecyclerView>(coupons.page(it))!! }
        settleUntil("the three tabs") { lists.all { it.adapter!!.itemCount > 0 } }
        assertEquals(listOf(listOf("\$3 off \$30"), listOf("\$5 off \$40"), listOf("\$1 off \$10 (spring)")), lists.map { titles(it) })
        // A row's last shown text is its status label.
        assertEquals(listOf("Not used", "Used", "Expired"), lists.map { texts(it.row(0)).last() })
    }

    @Test
    fun theCouponCentreHandsOutACouponOncePerItsLimit() {
        val main = mineTab()
        // Two views share itemCoupon. Searching inside MineThirdView reaches the coupon-centre
        // entry, not the one main.findViewById found in the first test.
        find<MineThirdView>(main.window.decorView)!!.findViewById<View>(R.id.itemCoupon).performClick()
        val centre = main.opened<CouponMarketActivity>()
        val list = find<RecyclerView>(centre.window.decorView)!!
        // The server offers four coupons, in this order.
        settleUntil("the coupons on offer") { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("\$10 off \$100", "\$3 off \$30", "\$2 off \$15", "\$5 off \$40"), titles(list))

        tapText(list.row(0), "Get")
        settleUntil("the coupon") { latestToast() == "Coupon received" }
        // The coupon now appears in the member's coupons on the server.
        assertTrue(unused().contains("\$10 off \$100"))

        tapText(list.row(0), "Get")
        // The same offer again reaches its per-member limit, and the server answers with a
        // refusal.
        settleUntil("the refusal") { latestToast() == "You have already received this coupon" }
        // none left: nothing is asked
        tapText(list.row(2), "All taken")
        // A condition that is true at once makes settleUntil just run pending work one time.
        settleUntil("a quiet moment") { true }
        // The toast is still the refusal, so the "All taken" tap raised nothing new.
        assertEquals("You have already received this coupon", latestToast())
    }
}
