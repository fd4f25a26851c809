/*
 * Checks under Robolectric that ActivityStack.activityStack gains each created activity in
 * creation order and loses an activity once it is destroyed.
 */
package app.base2

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's tracker (registered by the Application) keeps the live activities, newest last. */
@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {

    @Test
    fun tracksCreatedActivitiesAndDropsDestroyedOnes() {
        // Snapshot of what the stack already holds, so the assertions compare only what this test
        // adds, whatever earlier activities left behind.
        val before = ActivityStack.activityStack.toList()
        val first = Robolectric.buildActivity(Activity::class.java).create()
        val second = Robolectric.buildActivity(Activity::class.java).create()
        assertEquals(before + listOf(first.get(), second.get()), ActivityStack.activityStack)
        first.destroy()
        assertEquals(before + listOf(second.get()), ActivityStack.activityStack)
        second.destroy()
    }
}
