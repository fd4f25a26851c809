/*
 * One test of the points screen. It is reached by tapping the points label on the logged-in mine
 * tab. The test waits until the second page (the log) has at least eight texts. It then checks the
 * first three texts of the summary page and the log entries, in the order shown.
 */
package com.dorlalio.dolamall.module.integral

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.mine.mineTab
import com.dorlalio.dolamall.module.mine.opened
import com.dorlalio.dolamall.module.mine.page
import com.dorlalio.dolamall.module.mine.settleUntil
import com.dorlalio.dolamall.texts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My points (job 31): the summary and the log, newest first. */
@RunWith(RobolectricTestRunner::class)
class MyIntegralActivityTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun thePointsLabelOpensTheSummaryAndTheLog() {
        val main = mineTab()
        main.findViewById<android.view.View>(R.id.tvConsum).performClick()
        val points = main.opened<MyIntegralActivity>()

        settleUntil("both tabs") { texts(points.page(1)).size >= 8 }
        assertEquals(listOf("120", "Level points", "80"), texts(points.page(0)).take(3))
        // The filter drops the pull-to-refresh header texts, which sit in the same view tree as
        // the rows. Each entry gives four texts: a title, a time and two numbers.
        assertEquals(listOf("First review", "2024-02-01 00:00:00", "20", "20", "Welcome gift", "2024-01-01 00:00:00", "100", "60"),
            texts(points.page(1)).filter { !it.startsWith("Pull") && !it.startsWith("Last Update") })
    }
}
