package app.error

import io.reactivex.rxjava3.functions.Consumer

/**
 * Item end of a request whose items need no handling; subclasses override accept when they do.
 */
open class NoopConsumer<T> : Consumer<T> {

    override fun accept(t: T) {
    }
}
