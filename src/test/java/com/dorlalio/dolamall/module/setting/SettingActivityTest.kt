package com.dorlalio.dolamall.module.setting

import android.content.Intent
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
import com.dorlalio.dolamall.module.mine.activity.AccountSetActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @get:Rule
    val server = ShopServerRule()

    /** Opens Settings the way the account screen does. */
    private fun openSettings(): SettingActivity {
        val account = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        account.findViewById<View>(R.id.settingLayout).performClick()
        return Robolectric.buildActivity(SettingActivity::class.java, awaitStartedActivity()).setup().get()
    }

    @Test
    fun updateRowOffersTheServersVersionAndDownloadsItForTheInstaller() {
        val settings = openSettings()
        assertEquals("v1.1.8", settings.findViewById<TextView>(R.id.tvVersion).text)
        settings.findViewById<View>(R.id.updateVersionLayout).performClick()
        val dialog = awaitDialog<UpdateVersionDialog>()
        println("MSG " + dialog.findViewById<TextView>(R.id.updateVersionMsg).text)
        dialog.findViewById<View>(R.id.updateVersionConfirm).performClick()
        val install = try { awaitStartedActivity("the installer") } finally {
            println("TOAST " + ShadowToast.getTextOfLatestToast())
            org.robolectric.shadows.ShadowLog.getLogs().filter { it.type >= android.util.Log.WARN || it.throwable != null }.forEach { println("LOG " + it.tag + ": " + it.msg + " " + it.throwable) }
        }
        println("INSTALL " + install + " " + install.type + " " + install.data)
        val bar = dialog.findViewById<ProgressBar>(R.id.updateVersionProgressBar)
        println("BAR " + bar.progress + "/" + bar.max + " showing " + dialog.isShowing)
        val ctx = RuntimeEnvironment.getApplication()
        println("FILES " + (ctx.externalCacheDir ?: ctx.cacheDir).listFiles()?.map { it.name + ":" + it.length() })
    }

    @Test
    fun clearingTheCacheRemovesTheCachedImages() {
        val ctx = RuntimeEnvironment.getApplication()
        val cache = File(ctx.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(cache, "a.0").writeBytes(ByteArray(3000))
        File(cache, "b.0").writeBytes(ByteArray(2144))
        val settings = openSettings()
        val size = settings.findViewById<TextView>(R.id.tvCacheSize)
        println("SIZE " + size.text)
        settings.findViewById<View>(R.id.cacheLayout).performClick()
        awaitDialog<ConfirmDialog>().findViewById<View>(R.id.commonConfirmConfirm).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        idleUntil("cleared") { size.text != "5.02KB" }
        println("SIZE2 " + size.text + " files " + cache.list()?.toList())
    }

    @Test
    fun rowsOpenContactAboutAndPrivacy() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.contactUsLayout).performClick()
        println("C " + awaitStartedActivity().component)
        settings.findViewById<View>(R.id.aboutLayout).performClick()
        println("A " + awaitStartedActivity().component)
        settings.findViewById<View>(R.id.privacyLayout).performClick()
        println("P " + awaitStartedActivity().component)
    }
}
