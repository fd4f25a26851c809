package com.dorlalio.dolamall.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import kotlinx.android.synthetic.main.activity_webview.*
import urlhandler.ExternalAppHandler
import urlhandler.LocationBridge
import urlhandler.UrlHandler
import webview.WebChromeHandler
import webview.WebPageClient
import webview.WebViewPresenter
import webview.WebViewView

/**
 * The common web page: extra "urlOrLoadData" is a URL to load or HTML content to show, extra
 * "title" the title (without one the page's own title is shown). Links the page opens go through
 * the URL handlers of createUrlInterceptors() first.
 */
open class WebViewActivity : DorlaLioActivity<WebViewPresenter>(), WebViewView, LocationBridge.ResultListener {

    private val urlInterceptors by lazy { createUrlInterceptors() }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter(this)
    }

    override fun afterInitView() {
        super.afterInitView()
        val title = intent.getStringExtra("title")
        if (!title.isNullOrEmpty()) {
            setTitleText(title)
        }
        webView.webViewClient = WebPageClient(this)
        webView.webChromeClient = WebChromeHandler(this)
        val urlOrLoadData = intent.getStringExtra("urlOrLoadData") ?: ""
        if (urlOrLoadData.startsWith("http://") || urlOrLoadData.startsWith("https://")) {
            webView.loadUrl(urlOrLoadData)
        } else {
            webView.loadDataWithBaseURL(null, urlOrLoadData, "text/html", "utf-8", null)
        }
    }

    override fun initData() {
    }

    /**
     * The URL handlers asked, in order, before the web view follows a link.
     */
    open fun createUrlInterceptors(): MutableList<UrlHandler> = mutableListOf(ExternalAppHandler())

    /**
     * The page's title is shown only when the screen was opened without one.
     */
    open fun updateTitle(view: WebView, title: String) {
        if (intent.getStringExtra("title").isNullOrEmpty()) {
            setTitleText(title)
        }
    }

    /**
     * Results the page sends through the JHAPP bridge.
     */
    override fun onResult(requestCode: Int, data: String?) {
    }

    companion object {

        fun start(context: Context, urlOrContent: String?, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("urlOrLoadData", urlOrContent)
            intent.putExtra("title", title)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Opens the URL in this screen.
         */
        fun creatIntent(context: Context, url: String?) {
            start(context, url, null)
        }

        /**
         * True when one of the screen's URL handlers took the URL, so the web view must not load it.
         */
        fun shouldInterceptUrl(activity: WebViewActivity, url: String?): Boolean {
            return activity.urlInterceptors.any { it.handleUrl(activity, url) }
        }
    }
}
