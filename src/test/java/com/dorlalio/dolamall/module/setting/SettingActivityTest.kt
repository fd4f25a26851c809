/*
 * Robolectric tests of the Settings screen. openSettings reaches it by clicking the settings row
 * of AccountSetActivity and building SettingActivity from the started intent. The tests cover the
 * update row (version notes from the server, the apk download into the external cache, and a view
 * intent to the installer), clearing Glide's disk cache and showing the new size, rows that open
 * other screens, About rows that open titled web pages, and the camera permission request on the
 * privacy screen. awaitStartedActivity and awaitDialog give each step the intent or dialog it
 * waits on.
 */
package com.dorlalio.dolamall.module.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.common.dialog.ConfirmDialog
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.awaitDialog
import com.dorlalio.dolamall.awaitStartedActivity
import com.dorlalio.dolamall.idleUntil
import com.dorlalio.dolamall.module.common.update.UpdateVersionDialog
import com.dorlalio.dolamall.module.customer.CustomerServiceActivity
import com.dorlalio.dolamall.module.mine.activity.AccountSetActivity
import com.dorlalio.dolamall.module.setting.about.AboutActivity
import com.dorlalio.dolamall.module.setting.privacy.PrivacySetActivity
import com.dorlalio.dolamall.module.webview.WebViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /** Opens Settings the way the account screen does. */
    private fun openSettings(): SettingActivity {
        val account = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        account.findViewById<View>(R.id.settingLayout).performClick()
        // Building from the captured intent keeps whatever extras the account screen set.
        return Robolectric.buildActivity(SettingActivity::class.java, awaitStartedActivity()).setup().get()
    }

    @Test
    fun updateRowOffersTheServersVersionAndDownloadsItForTheInstaller() {
        val settings = openSettings()
        // The row shows v1.1.8 before any tap, while the file downloaded later is named 1.2.0.
        assertEquals("v1.1.8", settings.findViewById<TextView>(R.id.tvVersion).text)
        settings.findViewById<View>(R.id.updateVersionLayout).performClick()
        val dialog = awaitDialog<UpdateVersionDialog>()
        assertEquals("1. Faster checkout\n2. Bank transfer vouchers", dialog.findViewById<TextView>(R.id.updateVersionMsg).text.toString())
        dialog.findViewById<View>(R.id.updateVersionConfirm).performClick()

        val install = awaitStartedActivity("the installer")
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The apk is shared through a content URI under external_cache rather than a file path,
        // and its file name carries the version.
        assertEquals("content://com.dorlalio.dolamall.utilcode.provider/external_cache/dolamall-1.2.0.apk", install.data.toString())
        val apk = File(RuntimeEnvironment.getApplication().externalCacheDir, "dolamall-1.2.0.apk").readBytes()
        // The saved bytes must equal what the server serves at /download/dolamall-1.2.0.apk, which
        // the test fetches again directly.
        assertArrayEquals(URL(ShopServerRule.baseUrl + "/download/dolamall-1.2.0.apk").readBytes(), apk)
        val progress = dialog.findViewById<ProgressBar>(R.id.updateVersionProgressBar)
        // The progress bar's max and progress both end at the file size, so the download reported
        // its full length.
        assertEquals(apk.size, progress.max)
        assertEquals(apk.size, progress.progress)
        // The dialog is closed once the installer has been started.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun clearingTheCacheRemovesTheCachedImagesAndShowsTheNewSize() {
        // a new process has no Glide yet: not the one of an earlier test, whose disk cache is that test's folder
        com.bumptech.glide.Glide.tearDown()
        // image_manager_disk_cache under cacheDir is the folder Glide's default disk cache uses,
        // and it is filled here before Settings measures it.
        val cache = File(RuntimeEnvironment.getApplication().cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(cache, "a.0").writeBytes(ByteArray(3000))
        File(cache, "b.0").writeBytes(ByteArray(2144))
        val settings = openSettings()
        val size = settings.findViewById<TextView>(R.id.tvCacheSize)
        // 3000 + 2144 = 5144 bytes, and 5144 / 1024 = 5.023…, which is shown as 5.02KB.
        assertEquals("5.02KB", size.text)

        settings.findViewById<View>(R.id.cacheLayout).performClick()
        awaitDialog<ConfirmDialog>().findViewById<View>(R.id.commonConfirmConfirm).performClick()
        // Glide clears its disk cache on a thread of its own; the screen shows the new size 2 s after the confirm
        idleUntil("the disk cache cleared") { cache.list().isNullOrEmpty() }
        // Advances the main looper by those 2 s. An empty cache is shown as 0.0Byte.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("0.0Byte", size.text)
    }

    @Test
    fun contactAboutAndPrivacyRowsOpenTheirScreens() {
        val settings = openSettings()
        val rows = mapOf(R.id.contactUsLayout to CustomerServiceActivity::class.java,
            R.id.aboutLayout to AboutActivity::class.java, R.id.privacyLayout to PrivacySetActivity::class.java)
        // Each row is clicked on the same Settings screen, and the intent it started is compared
        // by class name.
        for ((row, screen) in rows) {
            settings.findViewById<View>(row).performClick()
            assertEquals(screen.name, awaitStartedActivity().component!!.className)
        }
    }

    @Test
    fun aboutRowsOpenTheAgreementTheDisclaimerAndThePrivacyPolicy() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.aboutLayout).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, awaitStartedActivity()).setup().get()
        // The service row's title comes from a string resource; the other two titles are literal.
        val rows = mapOf(R.id.serviceLayout to about.getString(R.string.terms_of_service),
            R.id.disclaimerLayout to "Disclaimer", R.id.privacyLayout to "Privacy policy")
        for ((row, title) in rows) {
            about.findViewById<View>(row).performClick()
            val page = awaitStartedActivity("the page of " + title)
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            // Every page is a WebViewActivity, told apart only by its "title" extra.
            assertEquals(title, page.getStringExtra("title"))
        }
    }

    @Test
    fun privacySettingsShowAndAskForThePermissions() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.privacyLayout).performClick()
        val privacy = Robolectric.buildActivity(PrivacySetActivity::class.java, awaitStartedActivity()).setup().get()
        val camera = privacy.findViewById<TextView>(R.id.cameraStatus)
        // Before anything is asked, the camera row shows the privacy_set text.
        assertEquals(privacy.getString(R.string.privacy_set), camera.text)
        privacy.findViewById<View>(R.id.cameraLayout).performClick()
        // lastRequestedPermission holds the request the click made, and its requestCode is passed
        // back below.
        val asked = shadowOf(privacy).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        // The grant is delivered by hand, because no system dialog answers in the test. The row
        // then shows privacy_activated.
        privacy.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(privacy.getString(R.string.privacy_activated), camera.text)
    }
}
