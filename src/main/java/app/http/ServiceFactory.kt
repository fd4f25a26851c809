package app.http

import com.dorlalio.baselibrary.http.HttpManager

object ServiceFactory {

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        var retrofit = HttpManager.instance.retrofit
        // Retrofit checks that service is an interface and routes every call on the returned
        // instance to its HTTP method.
        return retrofit.create(service)
    }
}
