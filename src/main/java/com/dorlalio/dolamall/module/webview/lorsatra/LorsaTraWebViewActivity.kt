/*
 * A web screen with no toolbar back arrow, a single URL interceptor and a finishPage that does
 * nothing; WingWebViewActivity inherits all of this.
 */
package com.dorlalio.dolamall.module.webview.lorsatra

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.webview.WebViewActivity
import lorsatra.LorsaTraUrlHandler
import urlhandler.UrlHandler

open class LorsaTraWebViewActivity : WebViewActivity() {

    /**
     * Runs after the base setup so the icon it set is cleared; it is skipped when base_toolbar is
     * missing or is not a Toolbar.
     */
    override fun afterInitView() {
        super.afterInitView()
        (findViewById<View>(R.id.base_toolbar) as? Toolbar)
            ?.setNavigationIcon(null as Drawable?)
    }

    /**
     * Only LorsaTraUrlHandler is supplied as interceptor for this screen.
     */
    override fun createUrlInterceptors() = mutableListOf<UrlHandler>(LorsaTraUrlHandler())

    override fun finishPage() {
    }
}
