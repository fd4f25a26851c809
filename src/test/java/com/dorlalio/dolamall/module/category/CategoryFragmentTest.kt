/*
 * Runs MainActivity's category tab against the ShopServerRule server and checks its three-level
 * tree. The left list holds the top-level categories. The right list holds the selected one's
 * groups, each with a nested list of leaves. The test waits for the fragment's first load, then
 * reads the visible texts of both lists. It then drives the tab in a fixed order: a load-more
 * pull, a tap on the left list, and a tap on a leaf. A leaf tap starts GoodsListActivity with that
 * leaf's id.
 */
package com.dorlalio.dolamall.module.category

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleRequests
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import com.dorlalio.dolamall.module.main.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The category tab (tall screen, so that every group is laid out). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CategoryFragmentTest {

    /**
     * A fresh server per test, so the later taps start from the server's seeded tree.
     */
    @get:Rule
    val server = ShopServerRule()

    /**
     * Walks the view tree depth-first in child order and keeps the text of every TextView whose
     * isShown is true, so hidden views drop out. ViewGroups add nothing themselves; only their
     * children's texts count.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { v.isShown })

    @Test
    fun categoryTabShowsTheThreeLevelTreeAndALeafOpensItsGoodsList() {
        val app = RuntimeEnvironment.getApplication()
        // The activity must be visible, or isShown is false everywhere and texts returns nothing.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().visible().get()
        main.findViewById<View>(R.id.mainTabCategoryView)!!.performClick()
        val category = main.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        // The left adapter fills only after the category request returns, so nothing is read
        // before then.
        idleUntil("the categories") { category.leftAdapter.data.isNotEmpty() }
        val left = category.requireView().findViewById<RecyclerView>(R.id.leftRecycler)!!
        val right = category.requireView().findViewById<RecyclerView>(R.id.rightRecycler)!!
        assertEquals(listOf("Electronics", "Clothing", "Food"), texts(left))
        // The right list shows groups and their leaves interleaved: Phones, then its two leaves,
        // then Computers and its two.
        assertEquals(listOf("Phones", "Smartphones", "Phone accessories", "Computers", "Laptops", "Mice and keyboards"), texts(right))

        // pulling up at the end of a category moves on to the next one
        category.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoLoadMore()
        // Advances the main looper by 20 steps of 100 ms, 2 s in all, so delayed work after the
        // load-more pull can run.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        idleRequests()
        // Selection moved from index 0 (Electronics) to 1 (Clothing).
        assertEquals(1, category.leftAdapter.selectedPosition)
        assertEquals(listOf("Men", "T-shirts", "Shirts", "Women", "Dresses"), texts(right))

        // Child 2 of the left list is Food, the third entry asserted above.
        left.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Drinks", "Coffee", "Tea", "Snacks", "Biscuits", "Sweets"), texts(right))
        // Right child 1 is the Snacks group; its nested list holds Biscuits at 0 and Sweets at 1.
        val snacks = right.getChildAt(1).findViewById<RecyclerView>(R.id.rightItemRecycler)!!
        snacks.getChildAt(1).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(GoodsListActivity::class.java.name, next.component!!.className)
        // 322 is the category id the test expects the server to give Sweets, passed as an int
        // extra.
        assertEquals(322, next.getIntExtra("category", -1))
    }
}
