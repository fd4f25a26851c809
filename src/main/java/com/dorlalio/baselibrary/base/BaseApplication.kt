package com.dorlalio.baselibrary.base

import android.app.Application
import app.base2.ActivityTracker

/**
 * Registers the activity tracker that keeps ActivityStack filled; subclasses choose the tracker.
 */
open class BaseApplication : Application() {

    open fun createActivityTracker(): ActivityTracker {
        return ActivityTracker()
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(createActivityTracker())
    }
}
