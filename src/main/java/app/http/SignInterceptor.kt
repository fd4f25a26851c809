package app.http

import app.util.SessionHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with the logged-in user's token; requests made while logged out go unsigned.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accessToken = SessionHelper.accessToken
        if (accessToken.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build()
        )
    }
}
