package chat.support

import android.util.Log
import e.q.a.t.i

/**
 * Logs both init outcomes under the ChatIntentFactory tag; it changes no state.
 */
class InitResultLogger: i {
    override fun b(clientId: String) {
        Log.d(ChatIntentFactory::class.java.simpleName, "init success, and clientId = $clientId")
    }

    override fun c(code: Int, message: String) {
        Log.d(ChatIntentFactory::class.java.simpleName, "init fail, code = $code, message = $message")
    }
}
