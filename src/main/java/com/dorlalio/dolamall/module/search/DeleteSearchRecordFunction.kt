package com.dorlalio.dolamall.module.search

import com.dorlalio.dolamall.module.dao.DorlaLioDatabase
import com.dorlalio.dolamall.app.DorlaLioApplication
import q.a.a.b.j
import q.a.a.d.e_2

class DeleteSearchRecordFunction(private val uid: Int?):
        e_2<Int, j<Boolean>> {

    /**
     * The input value is unused. Every record for the uid is deleted, and true is always emitted.
     */
    override fun a(t: Int): j<Boolean> {
        DorlaLioDatabase.getInstance(DorlaLioApplication.getInstance())
            .dao()
            .deleteByUid(uid)
        return j.g(true)
    }
}
