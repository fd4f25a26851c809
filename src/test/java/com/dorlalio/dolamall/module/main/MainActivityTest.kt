/*
 * Robolectric tests of the app's start from SplashActivity and of the main screen. startFromSplash
 * denies every permission the splash asks for. It then builds MainActivity from the intent the
 * splash starts after its countdown, and returns the controller so tests can deliver intents or
 * recreate. The first-run test walks the consent dialog, the language choice with its restart, the
 * new-user offer and the update dialog in that order. Other tests cover version comparison, tab
 * switching and state restore, the double back press and links the app is launched with.
 */
package com.dorlalio.dolamall.module.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.common.dialog.PrivacyDialog
import app.dialog.newuser.NewUserFreeDialog
import app.language.dialog.LanguageSetDialog
import com.dorlalio.dolamall.bean.update.UpdateBean
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.firstRunDone
import com.dorlalio.dolamall.awaitDialog
import com.dorlalio.dolamall.awaitStartedActivity
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.common.update.UpdateVersionDialog
import com.dorlalio.dolamall.module.splash.SplashActivity
import com.dorlalio.dolamall.module.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The main screen's start-up steps (first run, new-user offer, update check), its tabs and its exit. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /** The launcher: the splash asks for its permissions (the user refuses them), counts down and opens the main screen. */
    private fun startFromSplash(launch: Intent? = null): ActivityController<MainActivity> {
        // A null launch intent builds the splash with a default intent; a link is passed to check
        // where it is handed on.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The first activity the splash starts is the system's permission prompt, which is
        // consumed here so the next wait finds the main screen.
        awaitStartedActivity("the permission prompt, an activity of the system's")
        val asked = shadowOf(splash).lastRequestedPermission
        // Answers the splash's own request code with one denial for each permission it asked for,
        // so the array length matches.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        return Robolectric.buildActivity(MainActivity::class.java, awaitStartedActivity("the splash countdown")).setup()
    }

    @Test
    fun firstRunAsksConsentThenLanguageThenOffersTheNewUserFreeOrderAndTheUpdate() {
        val main = startFromSplash()
        val privacy = awaitDialog<PrivacyDialog>()
        // the "隐私政策" link of the consent text opens the privacy policy
        val message = privacy.findViewById<TextView>(R.id.commonConfirmMsg)
        val text = message.text as Spanned
        // Finds the last place the policy string occurs in the consent text. getSpans then looks
        // from its first character, and single() fails unless exactly one link covers it.
        val link = text.lastIndexOf(RuntimeEnvironment.getApplication().getString(R.string.隐私政策))
        text.getSpans(link, link + 1, ClickableSpan::class.java).single().onClick(message)
        assertEquals("Privacy policy", awaitStartedActivity("the privacy policy").getStringExtra("title"))

        privacy.findViewById<View>(R.id.commonConfirmConfirm).performClick()
        awaitDialog<LanguageSetDialog>().findViewById<View>(R.id.languageCNLayout).performClick()
        val restart = awaitStartedActivity("the restart in the new language")
        assertEquals("update_language", restart.action)
        // Handing the restart intent back to the running screen makes it finish.
        main.newIntent(restart)
        assertTrue(main.get().isFinishing)
        // Clears Robolectric's record of shown dialogs, so dialogs from the finished screen are
        // gone before the next waits.
        ShadowDialog.reset()
        val restarted = Robolectric.buildActivity(MainActivity::class.java, awaitStartedActivity()).setup().get()
        assertEquals(Locale.SIMPLIFIED_CHINESE, restarted.resources.configuration.locales[0])

        // After the restart the remaining first-run steps follow: the new-user offer first, then
        // the update found on the server.
        assertEquals(7, awaitDialog<NewUserFreeDialog>().activityId)
        val update = awaitDialog<UpdateVersionDialog>()
        assertEquals("1.2.0", update.updateBean!!.version)
    }

    @Test
    fun aVersionIsNewerByItsNumbersNotByItsText() {
        // As text "1.1.10" sorts before "1.1.8". This pair passes only when the version parts are
        // compared as numbers.
        assertTrue(UpdateBean().apply { version = "1.1.10" }.isHasNewVersion)
        assertFalse(UpdateBean().apply { version = "1.1.8" }.isHasNewVersion)
    }

    @Test
    fun homeToolbarMineButtonSwitchesToTheMineTab() {
        firstRunDone()
        val controller = startFromSplash()
        val main = controller.get()
        main.findViewById<View>(R.id.homeToolbarMine).performClick()
        // The tab fragments are tagged by index; "3" is the mine tab and "0" the home tab, hidden
        // once mine is shown.
        idleUntil("the mine tab") { main.supportFragmentManager.findFragmentByTag("3")!!.isHidden.not() }
        assertTrue(main.supportFragmentManager.findFragmentByTag("0")!!.isHidden)

        // rebuilt from its saved state, the screen shows its home tab again
        val rebuilt = controller.recreate().get()
        idleUntil("the rebuilt home tab") { rebuilt.supportFragmentManager.findFragmentByTag("0")?.isHidden == false }
    }

    @Test
    fun backPressedTwiceExits() {
        firstRunDone()
        val main = startFromSplash().get()
        // The first press only shows the exit tip. Robolectric's clock does not move between the
        // two calls, so the second press falls within any time limit the screen keeps.
        main.onBackPressed()
        assertEquals(main.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aLinkTheAppIsStartedWithIsHandedToTheAppItBelongsTo() {
        firstRunDone()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business/?t=abc"))
        // Registers an activity in another package for the link, so the package manager can
        // resolve it when the app tries to hand the link on.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(link, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.ui.LauncherUI" }
        })
        startFromSplash(Intent(link).setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        // The intent that reaches the other app carries the same data as the launch link.
        assertEquals(link.data, awaitStartedActivity("the other app").data)
    }

    @Test
    fun aWebLinkTheAppIsStartedWithOpensInTheWebView() {
        firstRunDone()
        val link = "https://m-buyer.store.example/native/302"
        startFromSplash(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val web = awaitStartedActivity("the web view")
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // An https link is passed unchanged as the web view's "urlOrLoadData".
        assertEquals(link, web.getStringExtra("urlOrLoadData"))
    }
}
