/*
 * Pulls the uploaded photo's key and URL from the upload response and hands them to the callback
 * on the thread that owns chat.handler.
 */
package app.chat.api;

import org.json.JSONObject;
import okhttp3.Response;

public class PhotoMessageHandler implements ApiClient.ResponseHandler {
    public final FormBody chat;
    public final ApiClient.Callback callback;

    public PhotoMessageHandler(FormBody chat, ApiClient.Callback callback) {
        this.chat = chat;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject json, Response response) {
        // Missing fields do not throw: optString returns a default, and the callback still runs.
        final String url = json.optString("photo_url");
        final String key = json.optString("photo_key");
        chat.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUploaded(key, url);
                }
            }
        });
    }
}
