/*
 * Process-wide holder that builds one Retrofit instance on first access from settings assigned
 * beforehand: baseUrl, extra interceptors, an optional BaseUrlInterceptor and the companion
 * timeouts. Once retrofit has been read, later changes to those settings do not affect it.
 * Requests pass through the given interceptors in list order, then through a ProgressInterceptor
 * built with this manager.
 */
package com.dorlalio.baselibrary.http

import app.http2.BaseUrlInterceptor
import app.http2.ProgressInterceptor
import app.http2.ProgressListener
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class HttpManager private constructor() {
    val serviceCache = HashMap<String, ProgressListener>()

    var delegateCallFactory: BaseUrlInterceptor? = null

    lateinit var baseUrl: String

    val interceptors = ArrayList<Interceptor>()

    /**
     * Reading this before baseUrl is assigned throws, because the lateinit is unset.
     */
    val retrofit by lazy {
        val baseUrl = this.baseUrl
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS)

        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }

        val progressInterceptor = ProgressInterceptor(this)
        builder.addInterceptor(progressInterceptor)
        val client = builder.build()
        val gsonBuilder = GsonBuilder()
        gsonBuilder.serializeSpecialFloatingPointValues()
        val gson = gsonBuilder.create()
        val url = baseUrl.toHttpUrl()
        // The last path segment is empty only when the URL ends in a slash: a path of /api/ gives
        // segments api and an empty one and passes, while /api gives only api and throws.
        if ("" != url.pathSegments.get(url.pathSegments.size - 1))
            throw IllegalArgumentException("baseUrl must end in /: $url")

        // Calls go through delegateCallFactory when there is one, which hands them on to the client.
        val delegateCallFactory = this.delegateCallFactory
        delegateCallFactory?.nextInterceptor = client

        Retrofit.Builder()
            .callFactory(delegateCallFactory ?: client)
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    companion object {
        /**
         * In milliseconds; read only when retrofit is first built, so they must be set before
         * that.
         */
        var connectTimeout = 30 * 1000L
        var readTimeout = 30 * 1000L
        val instance by lazy {  HttpManager() }
    }
}
