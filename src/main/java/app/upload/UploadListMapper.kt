/*
 * Zip combiner that collects a batch upload's per-file results into one list.
 */
package app.upload

import com.dorlalio.dolamall.bean.common.UploadResult

import io.reactivex.rxjava3.functions.Function

class UploadListMapper private constructor() : Function<Array<Any?>, MutableList<UploadResult>> {
    override fun apply(t: Array<Any?>): MutableList<UploadResult> {
        val list = mutableListOf<UploadResult>()
        // Null and non-UploadResult entries are dropped, so three inputs with one null give a
        // two-item list.
        t.forEach {
            (it as? UploadResult)?.let { result -> list.add(result) }
        }
        return list
    }

    companion object {
        val instance = UploadListMapper()
    }
}
