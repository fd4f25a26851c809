/*
 * Room entity for one row of the search_record table.
 */
package com.dorlalio.dolamall.bean.search

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_record")
class SearchRecordItem {

    /**
     * A null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var uid: Int? = null
    var createTime: String = ""
    var keyword: String? = null


}
