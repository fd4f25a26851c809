/*
 * Robolectric tests of search against the test server. Hot keywords come from the server, and
 * searches open GoodsListActivity with a "keyword" extra. Each searched keyword joins a history
 * kept in the Room database, per user and without duplicates. The helpers read both keyword lists
 * from their adapters; search types a word, presses the search key and returns the keyword the
 * goods list was started with. The @Before hook drops the database singleton so each test starts
 * on its own file.
 */
package com.dorlalio.dolamall.module.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.goods.list.adapter.GoodsListAdapter
import app.res.ids.ViewIds
import app.search.adapter.SearchKeywordAdapter
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.module.dao.DorlaLioDatabase
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Search: hot keywords from the server, the history in the app's database (Room). */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /**
     * A getter, so each read returns the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The database singleton outlives a test's application in the shared sandbox: start each test on its own file. */
    @Before
    fun freshDatabase() {
        DorlaLioDatabase.INSTANCE = null
    }

    private fun openSearch() = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()

    private fun keywords(a: SearchActivity, id: Int) =
        (a.findViewById<RecyclerView>(id)!!.adapter as SearchKeywordAdapter).data.map { it.hot_name }

    /**
     * Returned as a set, so the history is compared without regard to order.
     */
    private fun history(a: SearchActivity) = keywords(a, R.id.searchHistoryRecyclerView).toSet()

    /** Types [keyword] and presses the keyboard's search key; gives the keyword of the goods list it opens. */
    private fun search(a: SearchActivity, keyword: String): String? {
        a.findViewById<EditText>(R.id.searchInput)!!.apply { setText(keyword); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // Gives null when nothing was started, which is how an empty keyword is told apart.
        return shadowOf(a).nextStartedActivity?.getStringExtra("keyword")
    }

    @Test
    fun hotAndTypedKeywordsOpenTheGoodsListAndJoinTheHistoryOnce() {
        val search = openSearch()
        idleUntil("the hot keywords") { keywords(search, R.id.searchHotRecommend).isNotEmpty() }
        assertEquals(listOf("phone", "coffee", "t-shirt", "laptop", "tea", "dress", "mouse", "shirt"), keywords(search, R.id.searchHotRecommend))

        // Child 4 is the fifth hot keyword, "tea" in the list above.
        search.findViewById<RecyclerView>(R.id.searchHotRecommend)!!.getChildAt(4).performClick()
        assertEquals("tea", shadowOf(search).nextStartedActivity.getStringExtra("keyword"))
        assertEquals("coffee", search(search, "coffee"))
        // The history fills after the searches, so the test waits for it. It holds both the tapped
        // and the typed keyword.
        idleUntil("the history") { history(search) == setOf("tea", "coffee") }

        // An empty keyword starts no goods list.
        assertNull(search(search, ""))
        assertEquals("coffee", search(search, "coffee"))
        // Gives any late write five rounds of 100 ms and a looper idle. The history must still
        // have 2 rows, so the second "coffee" added none.
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(2, keywords(search, R.id.searchHistoryRecyclerView).size)
    }

    @Test
    fun historyIsPerUserAndClearingEmptiesItAfterConfirming() {
        val guest = openSearch()
        search(guest, "coffee")
        idleUntil("the guest's history") { history(guest) == setOf("coffee") }

        // After logInSeedUser, a new search screen starts with an empty history, because the
        // guest's "coffee" is kept apart from the member's.
        logInSeedUser()
        val member = openSearch()
        idleUntil("the hot keywords") { keywords(member, R.id.searchHotRecommend).isNotEmpty() }
        assertEquals(emptySet<String>(), history(member))
        search(member, "tea")
        idleUntil("the member's history") { history(member) == setOf("tea") }

        member.findViewById<View>(R.id.searchHistoryClear)!!.performClick()
        // Clearing asks first, and the confirm button of the latest dialog is what empties the
        // history.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.commonConfirmConfirm)!!.performClick()
        idleUntil("the cleared history") { history(member).isEmpty() }
    }

    @Test
    fun aKeywordTypedInTheGoodsListSearchesAgainAndJoinsTheHistory() {
        // Opened with keyword "coffee", the goods list runs that search against the server itself.
        val list = Robolectric.buildActivity(GoodsListActivity::class.java, Intent(app, GoodsListActivity::class.java).putExtra("keyword", "coffee")).setup().get()
        val goods = { (list.findViewById<RecyclerView>(R.id.goodsListRvContent)!!.adapter as GoodsListAdapter).data.map { it.goods_name } }
        idleUntil("the coffee") { goods() == listOf("Arabica coffee beans") }
        list.findViewById<EditText>(R.id.goodsListSearch)!!.apply { setText("tea"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idleUntil("the tea") { goods() == listOf("Jasmine tea") }

        val search = openSearch()
        // The history holds only "tea". The keyword the list was opened with did not join it; the
        // one typed in the list did.
        idleUntil("the history") { history(search) == setOf("tea") }
    }
}
