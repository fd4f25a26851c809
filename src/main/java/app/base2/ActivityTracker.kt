/*
 * Keeps ActivityStack.activityStack ordered by creation as lifecycle callbacks fire. A created
 * activity is appended, or moved to the end if already present, and a destroyed one is removed, so
 * the last element is the most recently created live activity. Only the create and destroy
 * callbacks are handled; the others do nothing.
 */
package app.base2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 根据Activity生命周期维护[ActivityStack]
 */
open class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val activityStack = ActivityStack.activityStack
        val index = activityStack.indexOf(activity)
        if (index >= 0) {
            // 当前页面已存在，则将其移动至栈顶
            if (index != activityStack.size - 1) {
                activityStack.remove(activity)
                activityStack.add(activity)
            }
        } else {
            activityStack.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.activityStack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

}
