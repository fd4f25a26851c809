/*
 * Adapts a three-argument Kotlin lambda to RxJava Function3; a null lambda result throws
 * NullPointerException.
 */
package app.shop.detail.home

import io.reactivex.rxjava3.functions.Function3

private class FunctionWrapper(private val function: (t1: Any?, t2: Any?, t3: Any?) -> Any?) :
    Function3<Any, Any, Any, Any> {
    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any
    ): Any = function(t1, t2, t3)!!
}
