/*
 * After the tracker's own create handling runs, it touches each BaseActivity's activityDelegate,
 * so a missing delegate surfaces as soon as the activity is created.
 */
package app.base

import android.app.Activity
import android.os.Bundle
import app.base2.ActivityTracker
import com.dorlalio.baselibrary.base.BaseActivity

class BaseActivityLifecycleCallbacks : ActivityTracker() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        if (activity is BaseActivity<*>) {
            // 读取 lateinit 的 activityDelegate，未初始化时会抛出异常
            activity.activityDelegate
        }
    }

}
