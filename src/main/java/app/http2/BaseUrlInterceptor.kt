/*
 * Call.Factory link that may rewrite a request's URL before delegating. Subclasses turn the
 * NewBaseUrl header value into a full HttpUrl.
 */
package app.http2

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * 请求头 NewBaseUrl 存在时，替换请求地址后再交给下一个 Call.Factory
 */
abstract class BaseUrlInterceptor : Call.Factory {

    /**
     * Must be assigned before newCall runs, or the !! throws NullPointerException.
     */
    internal var nextInterceptor: Call.Factory? = null

    override fun newCall(request: Request): Call {
        val baseUrl = request.header("NewBaseUrl")
        if (baseUrl != null) {
            val newBaseUrl = buildBaseUrl(baseUrl, request)
            // If buildBaseUrl returns null, the request goes on unchanged; the header stays on the
            // rewritten request as well.
            if (newBaseUrl != null) {
                val newRequest = request.newBuilder()
                    .url(newBaseUrl)
                    .build()
                return nextInterceptor!!.newCall(newRequest)
            }
        }
        return nextInterceptor!!.newCall(request)
    }

    abstract fun buildBaseUrl(baseUrl: String, request: Request): HttpUrl?

}
