package com.dorlalio.baselibrary.http

import app.http2.BaseUrlInterceptor
import app.http2.ProgressInterceptor
import app.http2.ProgressListener
import e.m.c.k
import t.a0
import t.m0.c
import t.w_2
import t.x_2
import w.b0.a.f
import w.t_2
import w.y
import java.util.Collections
import java.util.concurrent.TimeUnit

class HttpManager private constructor() {
    val serviceCache = HashMap<String, ProgressListener>()

    var delegateCallFactory: BaseUrlInterceptor? = null

    lateinit var baseUrl: String

    val interceptors = ArrayList<x_2>()

    /**
     * Built once on first access: baseUrl, interceptors and delegateCallFactory must be set before
     * then, and later changes are not picked up.
     */
    val retrofit by lazy {
        val baseUrl = this.baseUrl
        val builder = a0.a()
        // Both timeouts are 30 * 1000 = 30000 ms, that is 30 seconds.
        builder.x = c.b("timeout", connectTimeout, TimeUnit.MILLISECONDS)
        builder.z = c.b("timeout", readTimeout, TimeUnit.MILLISECONDS)

        for (interceptor in interceptors) {
            builder.c_3.add(interceptor)
        }

        val progressInterceptor = ProgressInterceptor(this)
        // Added after every caller-supplied interceptor, so it always runs last in the list.
        builder.c_3.add(progressInterceptor)
        val client = a0(builder)
        val gsonBuilder = k()
        gsonBuilder.l = true
        val gson = gsonBuilder.a()
        val platform = t_2.a
        val converterFactories = ArrayList<w.c0.a.a>()
        val callAdapterFactories = arrayListOf<f>()
        val urlBuilder = w_2.a()
        urlBuilder.d(null, baseUrl)
        val url = urlBuilder.a()
        if ("" != url.i.get(url.i.size - 1))
            throw IllegalArgumentException("baseUrl must end in /: $url")

        callAdapterFactories.add(f(null, true))
        converterFactories.add(w.c0.a.a(gson))

        val delegateCallFactory = this.delegateCallFactory
        delegateCallFactory?.setDelegate(client)

        val callbackExecutor = platform.b()
        val callAdapters = ArrayList<Any>()
        callAdapters.addAll(callAdapterFactories)
        callAdapters.addAll(platform.a(callbackExecutor))

        // Capacity fits the fixed first converter, the added factories and the platform ones, kept
        // in that order.
        val converters = ArrayList<Any>(1 + converterFactories.size + platform.d())
        converters.add(w.a())
        converters.addAll(converterFactories)
        converters.addAll(platform.c())
        y(
            delegateCallFactory ?: client, url, Collections.unmodifiableList(converters) as List<Nothing>,
            Collections.unmodifiableList(callAdapters) as List<Nothing>, callbackExecutor, false)
    }

    companion object {
        private var connectTimeout = 30 * 1000L
        private var readTimeout = 30 * 1000L
        /**
         * Lazy defaults to synchronized, so concurrent first access still creates a single
         * instance.
         */
        val instance by lazy {  HttpManager() }
    }
}
