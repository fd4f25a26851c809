package app.http

import com.dorlalio.baselibrary.http.HttpManager
import java.lang.reflect.Proxy
import w.t_2
import w.x_2

object ServiceFactory {

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        var retrofit = HttpManager.getInstance().mRetrofit.value
        require(service.isInterface) { "API declarations must be interfaces." }
        require(service.interfaces.size == 0) { "API interfaces must not extend other interfaces." }
        // When retrofit.f is true, each method platform.f rejects goes to retrofit.b before the
        // proxy exists.
        if (retrofit.f) {
            val platform: t_2 = t_2.a
            for (method in service.getDeclaredMethods()) {
                if (!platform.f(method)) {
                    retrofit.b(method)
                }
            }
        }
        // Every call on the returned instance is routed to x_2.
        return Proxy.newProxyInstance(
                service.classLoader, arrayOf<Class<*>>(service),
                x_2(retrofit, service)
        ) as T
    }
}
