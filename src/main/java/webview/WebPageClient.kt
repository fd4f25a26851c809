/*
 * Drives the loading bar and URL interception for WebViewActivity's web view: the bar is shown
 * when a page starts and hidden when it finishes, and every navigation is logged and offered to
 * WebViewActivity.shouldInterceptUrl before default handling.
 */
package webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.blankj.utilcode.util.LogUtils

class WebPageClient(val activity: WebViewActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val pb = this.activity.findViewById<ProgressBar>(R.id.webViewProgress)
        pb.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val pb = this.activity.findViewById<ProgressBar>(R.id.webViewProgress)
        pb.visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        LogUtils.log(android.util.Log.DEBUG, WebViewActivity::class.java.simpleName, url)
        // A true result stops the WebView from loading the URL itself; otherwise the base class
        // decides.
        if (WebViewActivity.shouldInterceptUrl(this.activity, url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Request-based overload; it takes the URL string from the request and applies the same check,
     * with a null request giving a null URL.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url?.toString()
        LogUtils.log(android.util.Log.DEBUG, WebViewActivity::class.java.simpleName, url)
        if (WebViewActivity.shouldInterceptUrl(this.activity, url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
