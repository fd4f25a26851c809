/*
 * Per-request timeout override. It starts from the client's configured timeouts and replaces any
 * that the request names in CONNECT_TIMEOUT, READ_TIMEOUT or WRITE_TIMEOUT headers. It then
 * proceeds on a chain copy that carries the new values.
 */
package app.http2

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * 请求头可覆盖连接、读、写超时（毫秒）
 */
class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        chain as RealInterceptorChain
        var connectTimeout = chain.connectTimeoutMillis()
        var readTimeout = chain.readTimeoutMillis()
        var writeTimeout = chain.writeTimeoutMillis()
        var request = chain.request()

        request.header("CONNECT_TIMEOUT")?.run {
            // A header value that is not numeric makes toInt throw NumberFormatException; "5000"
            // means five seconds.
            connectTimeout = toInt()
        }

        request.header("READ_TIMEOUT")?.run {
            readTimeout = toInt()
        }

        request.header("WRITE_TIMEOUT")?.run {
            writeTimeout = toInt()
        }
        // Each withX call returns a new chain, so the changed timeouts apply only to the rest of
        // this call and to no other request.
        return chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
