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

    override fun buildBaseUrl(newBaseUrl: String, request: Request): HttpUrl? {
        if (newBaseUrl == null || newBaseUrl.isEmpty())
            return null
        // When the base URL is given as a setting (system property dolamall.baseUrl), the other
        // hosts are served there too, so the request keeps its URL.
        if (System.getProperty("dolamall.baseUrl") != null)
            return null
        // Replaces every occurrence of baseUrl in the URL text; toHttpUrl throws if the result is
        // invalid.
        return request.url.toString().replace(baseUrl, newBaseUrl).toHttpUrl()
    }

}
