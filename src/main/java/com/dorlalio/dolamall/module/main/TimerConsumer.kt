package com.dorlalio.dolamall.module.main

import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignores the timer tick.
 */
object TimerConsumer : Consumer<Long> {

    /**
     * The work happens on completion, so the tick value is unused.
     */
    override fun accept(t: Long) {
    }
}
