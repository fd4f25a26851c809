/*
 * Logs the MeiQia SDK init outcome at debug level: the client id on success, or the code and
 * message on failure.
 */
package chat.support

import android.util.Log
import com.meiqia.core.callback.OnInitCallback

class InitResultLogger: OnInitCallback {
    override fun onSuccess(clientId: String) {
        Log.d(ChatIntentFactory::class.java.simpleName, "init success, and clientId = $clientId")
    }

    override fun onFailure(code: Int, message: String) {
        Log.d(ChatIntentFactory::class.java.simpleName, "init fail, code = $code, message = $message")
    }
}
