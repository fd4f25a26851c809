package app.download

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file from any url; the body is streamed, not held in memory.
 */
interface DownloadApi {

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>
}
