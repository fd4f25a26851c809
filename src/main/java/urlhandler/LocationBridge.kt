package urlhandler

import android.webkit.JavascriptInterface

class LocationBridge {

    var listener: ResultListener? = null

    @JavascriptInterface
    fun onLocationResult(json: String) {
        e.e.a.c.g.b(json)
        this.listener?.onResult(1, json)
    }

    interface ResultListener {
        fun onResult(resultCode: Int, json: String?)
    }
}
