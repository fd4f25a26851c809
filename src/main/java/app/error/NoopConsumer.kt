package app.error

import io.reactivex.rxjava3.functions.Consumer

/**
 * Item end of a request whose items need no handling; subclasses override accept when they do.
 * T may be nullable (NoopConsumer<Any?>); the items themselves never are.
 */
open class NoopConsumer<T> : Consumer<T & Any> {

    override fun accept(t: T & Any) {
    }
}
