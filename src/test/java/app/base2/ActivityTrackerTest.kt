package app.base2

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityTrackerTest {

    @Test
    fun tracksCreatedActivitiesAndDropsDestroyedOnes() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker())
        val first = Robolectric.buildActivity(Activity::class.java).create()
        val second = Robolectric.buildActivity(Activity::class.java).create()
        assertEquals(listOf(first.get(), second.get()), ActivityStack.activityStack)
        first.destroy()
        assertEquals(listOf(second.get()), ActivityStack.activityStack)
        second.destroy()
    }
}
