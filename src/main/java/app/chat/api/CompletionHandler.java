/*
 * Calls the completion listener for every response it receives and ignores the JSON body; the
 * service passed to the constructor is not kept.
 */
package app.chat.api;

import app.chat.api.callback.CompletionListener;
import org.json.JSONObject;
import okhttp3.Response;

public class CompletionHandler implements ApiClient.ResponseHandler {
    public final CompletionListener listener;

    public CompletionHandler(ApiClient service, CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject json, Response response) {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
