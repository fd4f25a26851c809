/*
 * Model contract the search presenter reads from: search history keyed by an optional user id,
 * keyword saving, hot keywords and history deletion.
 */
package app.search

import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import com.dorlalio.dolamall.bean.search.SearchRecordItem
import app.mvp.Model
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

interface SearchDataSource : Model {
    fun getSearchRecords(uid: Int?): Flowable<List<SearchRecordItem>>
    fun saveKeyword(keyword: String)
    fun getHotKeywords(): Observable<List<HotSearchKeyword>>
    fun deleteSearchRecords(uid: Int?): Observable<Boolean>
}
