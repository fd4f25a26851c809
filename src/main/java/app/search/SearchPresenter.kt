/*
 * Abstract search presenter that declares the actions a search screen triggers against
 * SearchDataSource.
 */
package app.search

import app.mvp.BasePresenter

abstract class SearchPresenter(v: SearchView, m: SearchDataSource) : BasePresenter<SearchView, SearchDataSource>(v, m) {

    abstract fun loadSearchRecords()
    abstract fun clearSearchRecords()
    abstract fun loadHotKeywords()
    abstract fun saveKeyword(keyword: String)

}
