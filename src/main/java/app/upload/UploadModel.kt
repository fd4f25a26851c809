/*
 * Model contract: upload one file or content Uri, with optional text fields, yielding its parsed
 * UploadResult.
 */
package app.upload

import android.net.Uri

import com.dorlalio.dolamall.bean.common.UploadResult

import app.mvp.Model

import io.reactivex.rxjava3.core.Observable

interface UploadModel : Model {
    fun upload(uri: Uri, partMap: Map<String, String>?): Observable<UploadResult>
}
