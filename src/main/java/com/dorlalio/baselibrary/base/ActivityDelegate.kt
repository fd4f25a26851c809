/*
 * Holds the activity and presenter a screen works with, plus a loading dialog and a main-looper
 * handler that are only built on first use. The base activity routes its toasts, loading dialog
 * and callback cleanup through this one object.
 */
package com.dorlalio.baselibrary.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.dialog.LoadingDialog
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView

class ActivityDelegate(activity: Activity,
                       presenter: BasePresenter<out PresenterView, out Model>) {

    val loadingDialog by lazy {
        LoadingDialog(this.activity)
    }

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    lateinit var activity: Activity

    lateinit var presenter: BasePresenter<out PresenterView, out Model>

    init {
        this.activity = activity
        this.presenter = presenter
    }

    fun cancelPendingCallbacks() {
        // fails fast if the presenter was never set
        presenter
        // Passing null removes every pending callback and message posted to this handler, whatever
        // its token.
        handler.removeCallbacksAndMessages(null)
    }

    fun showToast(message: String?) {
        // Null or empty messages show nothing; otherwise the toast is posted to the UI thread, so
        // callers may use it from any thread.
        if (message.isNullOrEmpty()) return
        activity.runOnUiThread {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
