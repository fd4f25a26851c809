package com.dorlalio.dolamall

import android.os.Looper
import android.provider.Settings
import app.base2.ActivityStack
import app.chat.service.CustomerServiceHelper
import app.http2.BaseUrlInterceptor
import com.dorlalio.baselibrary.http.HttpManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.meiqia.meiqiasdk.util.MQConfig
import org.greenrobot.eventbus.EventBus
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import java.net.URI

/**
 * Runs the replacement backend (stubs/server) on the port of the `dolamall.baseUrl` setting, which the
 * app reads in DorlaLioApplication.onCreate; each test starts from the seed data.
 */
class ShopServerRule : ExternalResource() {

    override fun before() {
        // each test is a new start of the app's process: utilcode gets this Application (its manifest provider does
        // that on a device), and neither utilcode's cached preferences nor the app's activity stack keep the last one's
        Utils.init(RuntimeEnvironment.getApplication())
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        ActivityStack.activityStack.clear()
        // nor do the last test's screens stay subscribed to the app's events, or Glide keep its caches' folders
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Glide.tearDown()
        // nor the chat SDK its controller, or the main screen the last chat receiver
        MQConfig.registerController(null)
        CustomerServiceHelper.meiQiaReceiver = null
        // a device always has an ANDROID_ID (the app sends it when it registers the device); Robolectric has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2b0c1d9e8a7b6c")
        server.stop()
        server.start(URI(baseUrl).port)
    }

    override fun after() {
        // the process ends with the test: the app's requests still on their way are answered and handled now, so
        // none reaches the next test (an old session's 403 would log its user out)
        idleRequests()
    }

    companion object {
        val baseUrl: String get() = baseUrlSetting()
        val server = ShopServer()
    }
}

/**
 * The app's `dolamall.baseUrl` setting, set once per JVM to a free port of this machine before the first
 * Application is created (BaseUrlSetting, a test-run listener, calls it; so does StartTest.main).
 */
fun baseUrlSetting(): String = System.getProperty("dolamall.baseUrl")
    ?: ("http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort }).also { System.setProperty("dolamall.baseUrl", it) }

class BaseUrlSetting : org.junit.runner.notification.RunListener() {
    override fun testRunStarted(description: org.junit.runner.Description?) {
        baseUrlSetting()
    }
}

/**
 * Runs the main looper until [done] holds, then until the app's requests still on their way are answered: they
 * run on Rx io threads and come back through the main looper.
 */
fun idleUntil(what: String = "condition", done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return idleRequests()
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Runs the main looper until none of the app's requests is on its way and their answers are handled. */
fun idleRequests() {
    val client = BaseUrlInterceptor::class.java.getDeclaredField("nextInterceptor").apply { isAccessible = true }
        .get(HttpManager.instance.retrofit.callFactory()) as OkHttpClient
    var quiet = 0
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        // none on its way three looks in a row: a request just handed to an io thread has begun by then
        quiet = if (client.dispatcher.runningCallsCount() == 0) quiet + 1 else 0
        if (quiet == 3) return
        Thread.sleep(20)
    }
}

/** The first start's privacy consent and language choice are done, so the splash goes straight to its countdown. */
fun firstRunDone() {
    EGetSSPUtils.putBoolean2("agree_privacy", true)
    EGetSSPUtils.putBoolean2("choose_language", true)
}

/** Logs the seed user in through the app's own login model, with the SMS code the server sends. */
fun logInSeedUser() {
    app.login.sendcode.SendCodeModelImpl().requestSendCode("12345678", "1", "855", "LONG").blockingSubscribe()
    app.login.mvp.LoginModelImpl().loginByCode("12345678", "123456", "855").blockingFirst()
}
