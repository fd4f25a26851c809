/*
 * Application that sets up app-wide state. The saved language is applied to the base context
 * before attachment, and again in onCreate and on configuration changes. onCreate also configures
 * the shared HttpManager, a crash handler and ImageLoader placeholders. The static application
 * reference is set in attachBaseContext, so getInstance and context work from then on and throw if
 * read earlier. The companion initializer registers the refresh header and footer creators when
 * the class is loaded.
 */
package com.dorlalio.dolamall.app

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import app.base2.ActivityTracker
import app.crash.CrashHandler
import app.http2.RetryInterceptor
import app.http2.TimeoutInterceptor
import app.image.ImageLoader
import app.http.DynamicBaseUrl
import app.http.SignInterceptor
import app.base.BaseActivityLifecycleCallbacks
import app.util.LanguageHelper
import com.blankj.utilcode.util.LogUtils
import com.dorlalio.baselibrary.base.BaseApplication
import com.dorlalio.baselibrary.http.HttpManager
import com.dorlalio.dolamall.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import okhttp3.Interceptor
import java.io.File
import java.util.Locale

class DorlaLioApplication : BaseApplication() {
    companion object {
        lateinit var application: DorlaLioApplication

        @JvmStatic
        fun getInstance(): DorlaLioApplication {
            return application
        }

        val context: Context
            get() = application

        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(AppRefreshHeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(AppRefreshFooterCreator)
        }
    }

    override fun createActivityTracker(): ActivityTracker {
        return BaseActivityLifecycleCallbacks()
    }

    /**
     * Applies the saved language before super.attachBaseContext so the base context already
     * carries it. From N onward a configuration context is created; before that the resources are
     * updated in place. The mapping matches DorlaLioActivity.getLocale.
     */
    override fun attachBaseContext(base: Context?) {
        // A null base is passed through unchanged.
        val newBase = base?.let { context ->
            val shared = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val language = shared.getString("language", "cn")
            val locale = when (language) {
                "en" -> Locale.ENGLISH
                "ca" -> Locale("km")
                else -> Locale.SIMPLIFIED_CHINESE
            }
            val resources = context.resources
            val configuration: Configuration = resources.configuration
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale)
                val localeList = LocaleList(locale)
                // This changes the process-wide default locale list, not only this configuration.
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                context.createConfigurationContext(configuration)
            } else {
                configuration.locale = locale
                resources.updateConfiguration(configuration, resources.displayMetrics)
                context
            }
        } ?: base
        super.attachBaseContext(newBase)
        application = this
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A saved language wins; only when getSavedLanguage returns null does the system language
        // apply.
        val currentLang = LanguageHelper.getSavedLanguage(this, null)
        val language = currentLang ?: LanguageHelper.getSystemLanguage()
        LanguageHelper.setLanguage(this, language)
    }

    override fun onCreate() {
        super.onCreate()
        val currentLang = LanguageHelper.getSavedLanguage(this, null)
        val language = currentLang ?: LanguageHelper.getSystemLanguage()
        LanguageHelper.setLanguage(this, language)

        // 初始化 Http
        val interceptors = mutableListOf<Interceptor>().apply {
            // These are appended to httpManager.interceptors in this order, after any already
            // present.
            add(SignInterceptor())
            add(RetryInterceptor(2))
            add(TimeoutInterceptor())
        }
        val httpManager = HttpManager.instance
        // The backend's base URL is a setting (system property dolamall.baseUrl), by default the
        // one below.
        val baseUrl = System.getProperty("dolamall.baseUrl") ?: "https://api.shop.example"
        val callFactory = DynamicBaseUrl(baseUrl)
        val connectTimeout = HttpManager.connectTimeout
        val readTimeout = HttpManager.readTimeout
        httpManager.baseUrl = baseUrl
        HttpManager.connectTimeout = connectTimeout
        HttpManager.readTimeout = readTimeout
        httpManager.interceptors.addAll(interceptors)
        httpManager.delegateCallFactory = callFactory

        // 初始化Crash
        var savePath: String? = null
        try {
            // getExternalFilesDir can return null, and File(null, "Crash") then resolves to a
            // relative Crash path.
            val dir = getExternalFilesDir(null)
            val file = File(dir?.absolutePath, "Crash")
            // Deleting any existing Crash entry is attempted on each start, before its path goes
            // to CrashHandler.
            if (file.exists()) file.delete()
            savePath = file.absolutePath
        } catch (ignore: Exception) { }
        // If anything above threw, savePath stays null and the default uncaught exception handler
        // is left as it was.
        if (savePath != null) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(savePath))
        }
        // 初始化图片加载默认图
        ImageLoader.placeholderRes = R.mipmap.default_img
        ImageLoader.errorRes = R.mipmap.default_img
        ImageLoader.fallbackRes = R.mipmap.default_img
        // 初始化 Logger
        LogUtils.getConfig().setGlobalTag("ShopApp")
    }
}
