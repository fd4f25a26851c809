/*
 * Builds a single-file multipart upload from a Uri and sends it through UploadApi. The file is
 * read eagerly inside upload(), on whatever thread calls it, before any Observable exists. A
 * failed or empty read becomes an error Observable; otherwise the response is mapped by
 * UploadResultMapper.
 */
package app.upload

import android.net.Uri

import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.common.UploadResult

import app.http.ServiceFactory

import io.reactivex.rxjava3.core.Observable

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File
import java.io.FileInputStream

class UploadModelImpl : UploadModel {
    override fun upload(uri: Uri, partMap: Map<String, String>?): Observable<UploadResult> {
        val bodies = HashMap<String, RequestBody>()
        partMap?.entries?.forEach { pair ->
            bodies[pair.key] = pair.value.toRequestBody("text/plain".toMediaType())
        }
        val parts = mutableListOf<MultipartBody.Part>()
        var readError: Throwable? = null
        // Reads the whole file; any failure leaves no file part
        val bytes = try {
            // Any scheme other than content, a null scheme included, is read as a filesystem path.
            if (uri.scheme != "content") {
                FileInputStream(File(uri.path)).use { it.readBytes() }
            } else {
                // A null stream gives null bytes and falls through to the error below.
                DorlaLioApplication.getInstance().contentResolver.openInputStream(uri).use { it?.readBytes() }
            }
        } catch (e: Exception) {
            readError = e
            null
        }
        bytes?.let {
            // The part always goes as field file, filename file, typed image/jpg, whatever the Uri
            // holds.
            val body = MultipartBody.Part.createFormData(
                "file",
                "file",
                it.toRequestBody("image/jpg".toMediaType())
            )
            parts.add(body)
        }
        // The caught read exception is returned if there was one; a null stream has none, so an
        // IllegalStateException naming the Uri is used.
        if (parts.isEmpty()) {
            return Observable.error(readError ?: IllegalStateException("No content could be read from $uri"))
        }
        return ServiceFactory.create(UploadApi::class.java)
            .upload(parts[0])
            .flatMap(UploadResultMapper.instance)
    }
}
