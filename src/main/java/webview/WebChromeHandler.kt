/*
 * Mirrors WebView progress and page title into WebViewActivity: progress values go to the
 * webViewProgress bar and each received title goes to updateTitle.
 */
package webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.webview.WebViewActivity

class WebChromeHandler(val activity: WebViewActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The bar is looked up on every callback, so the layout must contain webViewProgress.
        val pb = this.activity.findViewById<ProgressBar>(R.id.webViewProgress)
        pb.progress = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        this.activity.updateTitle(view, title)
    }
}
