package com.dorlalio.dolamall.module.search

import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import com.dorlalio.dolamall.bean.search.SearchRecordItem
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.dao.DorlaLioDatabase
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.android.material.shape.MaterialShapeUtils
import e.e.a.c.m
import q.a.a.b.d
import q.a.a.b.j
import s.a.c0
import app.search.HotKeywordApi
import app.search.SearchDataSource
import app.http.ServiceFactory

class SearchModel : SearchDataSource {

    override fun getHotKeywords(): j<List<HotSearchKeyword>> {
        // Requests at most 8 hot keywords.
        return ServiceFactory.create(HotKeywordApi::class.java).fetchHotKeywords(8)
    }

    /**
     * An existing record with the same keyword and uid is reused with the new time, so repeats
     * never add a duplicate row.
     */
    override fun saveKeyword(keyword: String) {
        // The record is written from a coroutine, not on the caller's thread
        val saveSearchRecord: suspend (Any?) -> Unit = {
            SearchRecordItem().apply {
                this.keyword = keyword
                // The time is stored as text in the pattern yyyy-MM-dd HH:mm:ss.
                this.createTime = m.c(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                val userInfo = EGetSSPUtils.getString("user_info")
                // Falls back to the stored value when the lookup yields null
                val decodedUserInfo = e.c.b.a.a.y(NativeLib, userInfo)
                val user = e.c.b.a.a.m(decodedUserInfo ?: userInfo, User::class.java) as User?
                this.uid = user?.uid
                val temp = DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance()).dao().queryByKeyword(this.keyword, this.uid)
                temp?.createTime = this.createTime
                DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance())
                    .dao()
                    .save(temp ?: this)

            }
        }
        MaterialShapeUtils.o0(c0.d, null, null, saveSearchRecord, 3, null)
    }

    override fun getSearchRecords(uid: Int?): d<List<SearchRecordItem>> {

        return DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance()).dao().queryByUid(uid)
    }

    override fun deleteSearchRecords(uid: Int?): j<Boolean> {
        // The single emitted value 1 only triggers the delete. The uid captured here decides which
        // records go.
        return j.g(1).e(DeleteSearchRecordFunction(uid), false, Integer.MAX_VALUE)
    }
}
