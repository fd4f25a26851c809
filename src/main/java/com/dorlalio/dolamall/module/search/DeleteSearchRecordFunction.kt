/*
 * Deletes the search records stored for the given uid in the app database, then emits true. The
 * incoming Int is ignored and only triggers the work when used in a flatMap.
 */
package com.dorlalio.dolamall.module.search

import com.dorlalio.dolamall.module.dao.DorlaLioDatabase
import com.dorlalio.dolamall.app.DorlaLioApplication
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class DeleteSearchRecordFunction(private val uid: Int?):
        Function<Int, Observable<Boolean>> {

    override fun apply(t: Int): Observable<Boolean> {
        DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance())
            .dao()
            .deleteByUid(uid)
        return Observable.just(true)
    }
}
