/*
 * Keeps the inherited screen behaviour but swaps in a different URL interceptor and shows a fixed
 * title on payment-return pages.
 */
package com.dorlalio.dolamall.module.webview.wing

import android.webkit.WebView
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.webview.lorsatra.LorsaTraWebViewActivity
import urlhandler.UrlHandler
import mivaro.MivaRoUrlHandler

/**
 * Keeps the LorsaTra screen behaviour (no back arrow, finishPage does nothing) but supplies
 * MivaRoUrlHandler instead.
 */
class WingWebViewActivity : LorsaTraWebViewActivity() {

    override fun createUrlInterceptors() = mutableListOf<UrlHandler>(MivaRoUrlHandler())

    override fun updateTitle(view: WebView, title: String) {
        when {
            // When the reported title starts with either payment-return URL prefix, the title bar
            // shows Wing instead of that text; every other title goes to the parent's handling.
            title.startsWith("https://api-buyer.shop.example/order/payment/return/order/normal/") ||
                    title.startsWith("https://api-buyer.shop.example/order/payment/return/trade/normal/") -> {
                findViewById<TextView>(R.id.common_tv_title)
                    ?.setText("Wing")
            }
            else -> super.updateTitle(view, title)
        }
    }
}
