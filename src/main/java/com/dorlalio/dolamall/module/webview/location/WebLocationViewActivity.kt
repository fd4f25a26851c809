/*
 * Configures a web page to fill its width at unscaled text size, then turns the page's result into
 * an activity result. A JSON string arriving with request code 1 becomes an H5Location, which goes
 * back to the caller as the "mData" extra before the screen closes.
 */
package com.dorlalio.dolamall.module.webview.location

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dorlalio.dolamall.bean.address.H5Location
import com.dorlalio.dolamall.module.webview.WebViewActivity
import com.dorlalio.dolamall.module.webview.view.DorlaLioWebView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_webview.*

class WebLocationViewActivity : WebViewActivity() {
    override fun afterInitView() {
        super.afterInitView()
        (webView as DorlaLioWebView)?.settings?.run {
            this.loadWithOverviewMode = true
            this.useWideViewPort = true
            // A zoom of 100 keeps page text at its declared size whatever the system font scale.
            this.textZoom = 100
        }
        (webView as DorlaLioWebView)
            .setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onResult(requestCode: Int, data: String?) {
        when (requestCode) {
            1 -> {
                // Other request codes are ignored. A null string here throws instead of returning
                // a result.
                val location = Gson().fromJson(data!!, H5Location::class.java)
                val intent = Intent()
                intent.putExtra("mData", location)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
