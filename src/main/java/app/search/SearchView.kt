/*
 * Callbacks the search presenter drives; history gets null after clearing, and hot keywords get a
 * show flag.
 */
package app.search

import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import com.dorlalio.dolamall.bean.search.SearchRecordItem
import app.mvp.PresenterView

interface SearchView : PresenterView {
    fun showSearchRecords(records: List<SearchRecordItem>?)
    fun showHotKeywords(show: Boolean, keywords: List<HotSearchKeyword>?)
}
