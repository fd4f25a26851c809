package app.http

import app.http2.BaseUrlInterceptor
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class DynamicBaseUrl : BaseUrlInterceptor {

    var baseUrl: String

    constructor(baseUrl: String) : super() {
        this.baseUrl = baseUrl
    }

    override fun buildBaseUrl(newBaseUrl: String?, request: Request): HttpUrl? {
        if (newBaseUrl == null || newBaseUrl.isEmpty())
            return null
        // Replaces every occurrence of baseUrl in the URL text; toHttpUrl throws if the result is
        // invalid.
        return request.url.toString().replace(baseUrl, newBaseUrl).toHttpUrl()
    }

}
