/*
 * Launches the splash activity against the test server and waits for its countdown to start
 * MainActivity. That activity is built from the recorded intent, and the test waits until the home
 * tab shows the "Phones" text that comes from the server. When the start.print property is set,
 * the shown view tree is printed with class, resource id and text per line. The companion's main
 * sets that property, fixes the base URL, runs this class through JUnitCore, prints any failure
 * traces and exits with 0 or 1 by the result.
 */
package com.dorlalio.dolamall

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.module.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * The start: the manifest's launcher (SplashActivity) counts down, opens MainActivity, whose home tab
 * fills from the replacement server. Also the program's start command (see README): `main` runs this
 * test outside Maven and prints the main screen's view tree.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val server = ShopServerRule()

    @Test
    fun splashOpensMainActivityWithTheHomeTabFilledFromTheServer() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        // Each look takes the next recorded start off the queue; the wait ends only once a start
        // names a component, and that intent is kept.
        idleUntil("the splash countdown") { shadowOf(splash).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        // visible() attaches the window, so isShown holds for the views; texts and dump both
        // depend on that.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        idleUntil("the home tab's navigation from the server") { texts(main.window.decorView).contains("Phones") }
        if (System.getProperty("start.print") != null) dump(main.window.decorView, "")
    }

    /**
     * Unlike the shared texts helper, this one keeps empty strings; only shown TextViews
     * contribute.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { v.isShown })

    private fun dump(v: View, indent: String) {
        if (!v.isShown) return
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // Ids with no resource entry make getResourceEntryName throw, so those views print without
        // a name.
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        println("$indent${v.javaClass.simpleName}$id$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    companion object {
        /** The start command: runs the launcher in Robolectric against the replacement server. */
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("start.print", "true")
            // Pre-instrumented jars are turned off unless the caller already set the property.
            System.getProperty("robolectric.usePreinstrumentedJars") ?: System.setProperty("robolectric.usePreinstrumentedJars", "false")
            // The base URL must be fixed before the first Application is created, because the app
            // reads it then.
            baseUrlSetting()
            val result = JUnitCore.runClasses(StartTest::class.java)
            result.failures.forEach { println(it.trace) }
            println(if (result.wasSuccessful()) "start: OK" else "start: FAILED")
            // Exit code 0 when every test passed, 1 on any failure.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
