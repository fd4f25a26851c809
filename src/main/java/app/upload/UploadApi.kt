/*
 * Retrofit declaration for the multipart upload endpoint, returning the raw response body.
 */
package app.upload

import io.reactivex.rxjava3.core.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadApi {
    /**
     * Each header is a plain name:value string sent with the request; nothing in this interface
     * reads them.
     */
    @POST("uploaders")
    @Multipart
    @Headers(
        "NewBaseUrl:https://api-base.store.example",
        "READ_TIMEOUT:120000",
        "CONNECT_TIMEOUT:120000",
        "WRITE_TIMEOUT:120000",
    )
    fun upload(
        @Part part: MultipartBody.Part
    ): Observable<ResponseBody>
}
