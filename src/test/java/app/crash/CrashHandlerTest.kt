/*
 * Checks the app's crash handling under Robolectric. An uncaught exception on another thread must
 * leave exactly one trace file in today's Crash folder. A CrashHandler installed over an earlier
 * default handler must also pass the throwable on to that handler.
 */
package app.crash

import com.dorlalio.dolamall.ShopServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun aCrashOfAnyThreadIsWrittenToTodaysFolder() {
        Thread { throw IllegalStateException("cart lost") }.apply { start(); join() }

        // Today's folder is named with the yyyy-MM-dd pattern, and the single file inside must be
        // named by time of day with milliseconds, such as 14-05-09-123.txt.
        val today = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Crash/" + SimpleDateFormat("yyyy-MM-dd").format(Date()))
        val trace = today.listFiles()!!.single()
        assertTrue(trace.name.matches(Regex("\\d{2}-\\d{2}-\\d{2}-\\d{3}\\.txt")))
        assertTrue(trace.readText().startsWith("java.lang.IllegalStateException: cart lost"))
    }

    @Test
    fun aCrashIsAlsoHandedToTheHandlerThatWasThereBefore() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val handed = mutableListOf<Throwable>()
        try {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> handed += e }
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(RuntimeEnvironment.getApplication().filesDir.path))
            Thread { throw IllegalStateException("cart lost") }.apply { start(); join() }
        } finally {
            // Restoring the previous handler in finally keeps later tests from running with the
            // handler installed here, even if the thread or an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(listOf("cart lost"), handed.map { it.message })
    }
}
