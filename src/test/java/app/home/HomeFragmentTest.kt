/*
 * Tests MainActivity's home tab under Robolectric against the ShopServerRule server. openHome
 * builds the activity, picks the visible HomeFragment and waits for its modules. clickAll walks a
 * view tree, clicking everything and recording each screen started. pullToRefresh triggers a
 * refresh and drives the main looper until the layout settles. The tests cover the loaded content
 * and every jump, the hiding of modules with too few blocks and their return when full data comes
 * back, and a refresh that keeps the same 12 modules whether the server answers or has stopped.
 */
package app.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.bean.home.HomeBanner
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.home.view.item.HomeItemBaseLayout
import com.dorlalio.dolamall.module.main.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The home tab (tall screen, so that every module is laid out). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class HomeFragmentTest {

    @get:Rule
    val server = ShopServerRule()

    private fun openHome(): HomeFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            .setup().visible().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single { !it.isHidden }
        idleUntil("the home modules") { home.homeAdapter.data.isNotEmpty() }
        return home
    }

    /** Clicks every clickable view under [v]; names each screen a click opens, with its extras. */
    private fun clickAll(v: View): List<String> {
        val opened = mutableListOf<String>()
        if (v.hasOnClickListeners()) {
            v.performClick()
            // The started intent is taken from the application's shadow, so a click that starts
            // nothing adds no entry. An entry is the class's simple name plus its extras sorted by
            // key, like GoodsDetailActivity(id=101).
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { intent ->
                opened += intent.component!!.shortClassName.substringAfterLast('.') +
                        (intent.extras?.keySet() ?: emptySet()).sorted().joinToString(",", "(", ")") { "$it=${intent.extras!!.get(it)}" }
            }
        }
        // Depth-first in child order, so a parent with its own listener is clicked before any of
        // its children.
        if (v is ViewGroup) for (i in 0 until v.childCount) opened += clickAll(v.getChildAt(i))
        return opened
    }

    private fun pullToRefresh(refresh: SmartRefreshLayout) {
        refresh.autoRefresh()
        // Polls up to 100 rounds of 100 ms looper time and returns once the state is None, but
        // only after round 5, so an early None is not taken as the end of the refresh. The short
        // real sleep leaves time for work off the main thread.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (it > 5 && refresh.state == RefreshState.None) return
            Thread.sleep(20)
        }
    }

    @Test
    fun homeShowsBannersNavigationAndEachModuleKindAndEveryItemJumps() {
        val home = openHome()
        val banners = home.homeBannerLayout.findViewById<BannerViewPager<HomeBanner, *>>(R.id.homeBannerLayout)!!
        assertEquals(listOf("GOODS", "CATEGORY", "SHOP"), banners.adapter.data.map { it.operation_type })
        assertEquals(listOf("Phones", "Clothing", "Coffee", "Laptop", "Food"), home.homeNavigationLayout.adapter.data.map { it.navigation_name })
        assertEquals(listOf(28, 23, 24, 25, 26, 27, 29, 30, 31, 32, 42, 37), home.homeAdapter.data.map { it.itemType })

        val opened = clickAll(home.requireView().findViewById<RecyclerView>(R.id.homeRecyclerViewLayout)!!)
        val url = ShopServerRule.baseUrl + "/native/101"
        for (jump in listOf("GoodsDetailActivity(id=101)", "GoodsListActivity(category=11)", "GoodsListActivity(keyword=coffee)",
                "GoodsDetailActivity(id=103)", "GoodsListActivity(category=1)", "ShopDetailActivity(id=3)",
                "GoodsListActivity(keyword=shirt)", "WebViewActivity(title=null,urlOrLoadData=$url)")) {
            assertTrue("$jump in $opened", jump in opened)
        }
        // 1 banner page, 5 navigation entries, 34 module blocks (the five-image module's fifth is NONE)
        assertEquals(40, opened.size)
        // The toolbar search sits outside the recycler and is checked on its own: it starts
        // SearchActivity with no extras, shown by the empty parentheses.
        assertEquals(listOf("SearchActivity()"), clickAll(home.requireView().findViewById(R.id.homeToolbarSearch)!!))
    }

    @Test
    fun aModuleWithFewerBlocksThanPicturesIsHiddenAndShownAgainWhenFull() {
        val home = openHome()
        val full = home.homeAdapter.data.toList()
        // A one-block payload whose single IMAGE block opens category 1. Each listed module type
        // is rebuilt from it, so any module needing more than one block is expected to hide.
        val oneBlock = "{\"blockList\":[{\"block_type\":\"IMAGE\",\"block_value\":\"${ShopServerRule.baseUrl}/img/home-big-1.png\"," +
                "\"block_opt\":{\"opt_type\":\"CATEGORY\",\"opt_value\":\"1\"}}]}"
        val recycler = home.requireView().findViewById<RecyclerView>(R.id.homeRecyclerViewLayout)!!
        fun modules() = (0 until recycler.childCount).map { recycler.getChildAt(it) }.filterIsInstance<HomeItemBaseLayout<*>>()

        home.homeAdapter.setList(listOf(24, 25, 26, 27, 29, 31, 32).map { type -> HomeBaseBean.build(type, oneBlock)!! })
        shadowOf(Looper.getMainLooper()).idle()
        modules().filter { it.visibility == View.VISIBLE }.forEach { clickAll(it) }
        assertEquals(listOf("HomeOneTwoImageLayout", "HomeTwoOneImageLayout", "HomeThreeImageLayout", "HomeFiveImageLayout", "HomeThreeImageLayout2"),
            modules().filter { it.visibility == View.GONE }.map { it.javaClass.simpleName })

        // Putting the saved full list back must make every module visible again, so a module
        // hidden by short data is not left GONE after rebinding.
        home.homeAdapter.setList(full)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), modules().filter { it.visibility != View.VISIBLE }.map { it.javaClass.simpleName })
    }

    @Test
    fun pullToRefreshReloadsAndStopsAlsoWhenTheServerFails() {
        val home = openHome()
        val refresh = home.requireView().findViewById<SmartRefreshLayout>(R.id.homeRefreshLayout)!!
        pullToRefresh(refresh)
        assertEquals(RefreshState.None, refresh.state)
        assertEquals(12, home.homeAdapter.data.size)

        // With the server stopped the second refresh fails, yet the state must still return to
        // None and the 12 modules already shown must stay.
        ShopServerRule.server.stop()
        pullToRefresh(refresh)
        assertEquals(RefreshState.None, refresh.state)
        assertEquals(12, home.homeAdapter.data.size)
    }
}
