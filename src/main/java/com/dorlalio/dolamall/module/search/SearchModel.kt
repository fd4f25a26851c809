/*
 * Search data source that requests hot keywords from a network API and reads, saves and deletes
 * search history in the local database by user uid. Saving runs in a GlobalScope coroutine and
 * reads the stored user to get the uid. If a record with the same keyword and uid already exists,
 * that record is saved back with the new createTime. History comes as a Flowable from the dao, and
 * deletion is wrapped in an Observable through DeleteSearchRecordFunction.
 */
package com.dorlalio.dolamall.module.search

import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.bean.search.HotSearchKeyword
import com.dorlalio.dolamall.bean.search.SearchRecordItem
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.dao.DorlaLioDatabase
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.blankj.utilcode.util.TimeUtils
import common.json.JsonUtils
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.search.HotKeywordApi
import app.search.SearchDataSource
import app.http.ServiceFactory

class SearchModel : SearchDataSource {

    override fun getHotKeywords(): Observable<List<HotSearchKeyword>> {
        return ServiceFactory.create(HotKeywordApi::class.java).fetchHotKeywords(8)
    }

    override fun saveKeyword(keyword: String) {
        // The record is written from a coroutine, not on the caller's thread
        val saveSearchRecord: suspend (Any?) -> Unit = {
            SearchRecordItem().apply {
                this.keyword = keyword
                this.createTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                val userInfo = EGetSSPUtils.getString("user_info")
                // Falls back to the stored value when the lookup yields null
                val decodedUserInfo = JsonUtils.decrypt(NativeLib, userInfo)
                // When no User results, uid stays null and both the lookup and the save use a null
                // uid.
                val user = JsonUtils.fromJson(decodedUserInfo ?: userInfo, User::class.java) as User?
                this.uid = user?.uid
                val temp = DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance()).dao().queryByKeyword(this.keyword, this.uid)
                // A matched record takes the newer time and is saved in place of this new item.
                // For example, searching "shoes" again updates the earlier record's time.
                temp?.createTime = this.createTime
                DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance())
                    .dao()
                    .save(temp ?: this)

            }
        }
        GlobalScope.launch(block = saveSearchRecord)
    }

    override fun getSearchRecords(uid: Int?): Flowable<List<SearchRecordItem>> {

        return DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance()).dao().queryByUid(uid)
    }

    override fun deleteSearchRecords(uid: Int?): Observable<Boolean> {
        // The delete runs when the returned Observable is subscribed, not when this method is
        // called.
        return Observable.just(1).flatMap(DeleteSearchRecordFunction(uid), false, Integer.MAX_VALUE)
    }
}
