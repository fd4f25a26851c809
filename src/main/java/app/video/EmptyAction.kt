/*
 * Action that does nothing, shared as one instance.
 */
package app.video

import io.reactivex.rxjava3.functions.Action

class EmptyAction private constructor() : Action {
    override fun run() {
    }

    companion object {
        val instance = EmptyAction()
    }
}
