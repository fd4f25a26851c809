/*
 * Repeats a request on the same chain while the response is not successful. maxRetries is the
 * total number of attempts: 3 allows at most three calls, and any value up to 1 allows a single
 * call.
 */
package app.http2

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class RetryInterceptor(private var maxRetries: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var retryCount = 1
        val realInterceptorChain = chain as RealInterceptorChain
        var request = realInterceptorChain.request()

        println("retryNum=$retryCount")
        // Exceptions thrown by proceed are not caught here, so they end the loop and propagate.
        var response = realInterceptorChain.proceed(request)
        while (!response.isSuccessful && retryCount < maxRetries) {
            retryCount++

            // 中间需要重试
            response.close()
            println("retryNum=$retryCount")
            response = realInterceptorChain.proceed(request)
        }

        return response
    }
}
