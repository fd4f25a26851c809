package app.search.record

import com.dorlalio.dolamall.bean.search.SearchRecordItem
import io.reactivex.rxjava3.core.Flowable

interface SearchRecordRepository {

    fun getSearchRecords(type: Int?): Flowable<List<SearchRecordItem>>

    /**
     * The non-null return type means implementations must return a record or throw.
     */
    fun findRecord(key: String, type: Int?): SearchRecordItem

    fun insertRecord(record: SearchRecordItem)

    fun deleteRecord(id: Int?)
}
