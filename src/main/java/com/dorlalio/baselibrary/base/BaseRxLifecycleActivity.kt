/*
 * Publishes each activity lifecycle event into a BehaviorSubject so RxLifecycle-style streams can
 * bind to it, and a new subscriber first receives the latest event. CREATE, START and RESUME are
 * emitted after the super call, while PAUSE, STOP and DESTROY are emitted before it, so
 * subscribers see a closing event while the activity is still in its earlier state.
 */
package com.dorlalio.baselibrary.base

import android.os.Bundle
import androidx.annotation.CallSuper
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import com.trello.rxlifecycle4.android.ActivityEvent
import io.reactivex.rxjava3.subjects.BehaviorSubject

abstract class BaseRxLifecycleActivity<P : BasePresenter<out PresenterView, out Model>>
    : BaseActivity<P>() {

    val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    @CallSuper
    override fun onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    @CallSuper
    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }
}
