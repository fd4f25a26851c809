/*
 * A WebView that configures itself in every constructor. It enables JavaScript, DOM and database
 * storage, geolocation and file access, and extends the User-Agent with the app version, network
 * type and language. When the hosting activity implements LocationBridge.ResultListener, it also
 * exposes a LocationBridge to page scripts under the name JHAPP, with that activity as the
 * listener. The User-Agent is built once, at construction, so a later change of network or
 * language does not reach it.
 */
package com.dorlalio.dolamall.module.webview.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.NetworkUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioApplication
import common.util.AppUtils
import urlhandler.LocationBridge

class DorlaLioWebView : WebView {

    constructor(context: Context) : super(context) {
        configureSettings()
        addJsBridge()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        configureSettings()
        addJsBridge()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        configureSettings()
        addJsBridge()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureSettings() {
        this.settings?.run {
            javaScriptEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            setGeolocationEnabled(true)
            domStorageEnabled = true

            // 设置是否显示缩放控件
            displayZoomControls = true

            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            // 缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
            // 是否支持自动新开窗口
            javaScriptCanOpenWindowsAutomatically = true
        }

        // Appends to the default User-Agent and gives, for example, "<default> E-GetS/<version>
        // NetType/WiFi Lang/cn com.jhcms.android".
        this.settings?.apply {
            // 对 User-Agent 的进行定制
            val ua = StringBuilder()
                .append(userAgentString)
                .append(" ")
                .append("E-GetS/${AppUtils.getVersionName()}")
                .append(" ")
                .append("NetType/")
                .apply {
                    // A failed network lookup becomes null and falls through to the localized
                    // unknown label, so construction does not abort.
                    val networkType = try {
                        AppUtils.getNetworkType()
                    } catch (e: Exception) {
                        null
                    }
                    val netTypeName = when (networkType) {
                        NetworkUtils.NetworkType.NETWORK_WIFI -> "WiFi"
                        NetworkUtils.NetworkType.NETWORK_5G -> "5G"
                        NetworkUtils.NetworkType.NETWORK_4G -> "4G"
                        NetworkUtils.NetworkType.NETWORK_3G -> "3G"
                        NetworkUtils.NetworkType.NETWORK_2G -> "2G"
                        else -> DorlaLioApplication.application.getString(R.string.un_known)
                    }
                    // 语言取自以包名命名的 SharedPreferences，默认 cn
                    val languageContext = AppUtils.getTopActivity() ?: DorlaLioApplication.application
                    // The preferences file is named after the package of the top activity, or of
                    // the application when there is none. A missing or null value gives cn.
                    val language = languageContext
                        .getSharedPreferences(languageContext.packageName, Context.MODE_PRIVATE)
                        .getString("language", "cn") ?: "cn"
                    append(netTypeName).append(" ")
                        .append("Lang/$language")
                        .append(" ")
                        .append("com.jhcms.android")
                }
            userAgentString = ua.toString()
        }
    }

    /**
     * Nothing is registered when the context does not resolve to an activity implementing the
     * listener, so such hosts get no JHAPP object.
     */
    fun addJsBridge() {
        (AppUtils.getActivityByContext(
            context
        ) as? LocationBridge.ResultListener)?.run {
            addJavascriptInterface(LocationBridge().apply {
                listener = this@run
            }, "JHAPP")
        }
    }

}
