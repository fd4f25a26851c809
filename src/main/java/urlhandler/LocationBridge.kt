/*
 * JavaScript bridge that logs the location JSON a page sends and passes it to the listener with
 * result code 1; with no listener it is only logged.
 */
package urlhandler

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.LogUtils

class LocationBridge {

    var listener: ResultListener? = null

    @JavascriptInterface
    fun onLocationResult(json: String) {
        LogUtils.e(json)
        this.listener?.onResult(1, json)
    }

    interface ResultListener {
        fun onResult(resultCode: Int, json: String?)
    }
}
