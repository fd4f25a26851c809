/*
 * Turns an upload response body into a single UploadResult by parsing it as JSON with Gson.
 */
package app.upload

import com.dorlalio.dolamall.bean.common.UploadResult

import com.google.gson.Gson

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import okhttp3.ResponseBody

class UploadResultMapper private constructor() : Function<ResponseBody, ObservableSource<UploadResult>> {
    override fun apply(t: ResponseBody): ObservableSource<UploadResult> {
        val result: UploadResult
        try {
            // string() reads the whole body; any read or parse failure emits a fresh UploadResult
            // with code -1 instead of an error, so presenters still report success.
            result = Gson().fromJson(t.string(), UploadResult::class.java)
        } catch (e: Exception) {
            val result = UploadResult()
            result.code = -1
            return Observable.just(result)
        }
        return Observable.just(result)
    }

    companion object {
        val instance = UploadResultMapper()
    }
}
