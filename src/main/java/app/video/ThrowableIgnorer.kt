/*
 * Error consumer that discards every Throwable, shared as one instance.
 */
package app.video

import io.reactivex.rxjava3.functions.Consumer

class ThrowableIgnorer private constructor() : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }

    companion object {
        val instance = ThrowableIgnorer()
    }
}
