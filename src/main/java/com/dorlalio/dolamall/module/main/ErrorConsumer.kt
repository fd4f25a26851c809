package com.dorlalio.dolamall.module.main

import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignores errors of the timer.
 */
object ErrorConsumer : Consumer<Throwable> {

    /**
     * Errors of the timer are dropped, and no update check follows.
     */
    override fun accept(t: Throwable) {
    }
}
