/*
 * Room DAO for search history scoped by user id. It offers a Flowable of a user's records newest
 * first, a lookup of one keyword, a save that replaces on conflict, and a delete of all of a
 * user's records.
 */
package app.search.record

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorlalio.dolamall.bean.search.SearchRecordItem
import io.reactivex.rxjava3.core.Flowable

@Dao
interface SearchRecordRepository {

    /**
     * IS rather than = lets a null uid match records saved without a user, which = would never
     * match.
     */
    @Query("SELECT * FROM search_record WHERE uid IS :uid ORDER BY createTime DESC")
    fun queryByUid(uid: Int?): Flowable<List<SearchRecordItem>>

    /**
     * Gives null when this user has no record of the keyword.
     */
    @Query("SELECT * FROM search_record WHERE keyword = :key AND uid IS :uid LIMIT 1")
    fun queryByKeyword(key: String?, uid: Int?): SearchRecordItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(record: SearchRecordItem)

    @Query("DELETE FROM search_record WHERE uid IS :uid")
    fun deleteByUid(uid: Int?)
}
