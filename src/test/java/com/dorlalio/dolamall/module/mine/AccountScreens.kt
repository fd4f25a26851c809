package com.dorlalio.dolamall.module.mine

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.idleRequests
import com.dorlalio.dolamall.logInSeedUser
import com.dorlalio.dolamall.texts
import com.dorlalio.dolamall.views
import com.dorlalio.dolamall.module.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// Screen helpers for the account jobs' tests (login, mine tab, profile, points, coupons, favourites,
// messages, addresses): the app runs from MainActivity against the replacement server.

/** Runs the main looper, its clock moving on (refresh animations, countdowns), until [done] holds. */
fun settleUntil(what: String, done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return idleRequests()
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** The activity this one started last, created and shown as Android would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> Activity.opened(): T {
    val intent = shadowOf(this).nextStartedActivity ?: throw AssertionError("$this started nothing")
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().visible().get()
}

/** The main screen on its "Me" tab; [loggedIn] logs the seed user (Dara) in first. */
fun mineTab(loggedIn: Boolean = true): MainActivity {
    if (loggedIn) logInSeedUser()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    main.findViewById<View>(R.id.mainTabMineView).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    if (loggedIn) settleUntil("the member on the mine tab") { main.texts().contains("Dara") }
    return main
}

/** The view of page [position] of a tab screen (ViewPager2 keeps its fragments as "f0", "f1", ...). */
fun FragmentActivity.page(position: Int): View =
    supportFragmentManager.findFragmentByTag("f$position")?.view ?: throw AssertionError("no page $position")

/** The text of the latest toast (the app's toasts carry their own view). */
fun latestToast(): String? {
    shadowOf(Looper.getMainLooper()).idle()
    val toast = ShadowToast.getLatestToast() ?: return null
    return toast.view?.let { v -> views(v).mapNotNull { (it as? TextView)?.text?.toString() }.joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()
}

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog shown")

/** The first view under [v] of type [T]. */
inline fun <reified T : View> find(v: View): T? = views(v).firstNotNullOfOrNull { it as? T }

/** Lays the list out and returns the row at [position]. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)?.itemView ?: throw AssertionError("no row $position")
}

/** Taps the shown view under [v] whose text is [text]. */
fun tapText(v: View, text: String) {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
    else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
    (find(v) ?: throw AssertionError("no \"$text\" in ${texts(v)}")).performClick()
}
