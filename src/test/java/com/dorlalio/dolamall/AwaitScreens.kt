package com.dorlalio.dolamall

import android.app.Dialog
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The next activity the app starts (run the main looper until it does); later records of it are dropped. */
fun awaitStartedActivity(what: String = "an activity start"): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var next: Intent? = null
    idleUntil(what) { app.nextStartedActivity?.also { next = it } != null }
    app.clearNextStartedActivities()
    return next!!
}

/** The newest dialog of type T that is showing (run the main looper until there is one). */
inline fun <reified T : Dialog> awaitDialog(): T {
    var dialog: T? = null
    idleUntil("a " + T::class.java.simpleName) {
        dialog = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }
        dialog != null
    }
    return dialog!!
}
