/*
 * OkHttp interceptor that replaces every response body with a ProgressResponseBody. Progress is
 * therefore reported while the caller reads the body, not during proceed().
 */
package app.http2

import com.dorlalio.baselibrary.http.HttpManager
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ProgressInterceptor(private val manager: HttpManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException if OkHttp passes any other Chain implementation.
        chain as RealInterceptorChain
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(
                ProgressResponseBody(
                    chain.request(),
                    originalResponse.body,
                    ProgressDispatcher(manager)
                )
            )
            .build()
    }

}
