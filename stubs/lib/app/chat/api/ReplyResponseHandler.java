// Stand-in for a class of the chat client that app.chat.api copies (the Meiqia client core); its
// vendor classes are not in the tree. Only the members the copy calls.
package app.chat.api;

import org.json.JSONObject;

import okhttp3.Response;

/** A reply to a ticket was stored: its time and id go to the callback. */
public class ReplyResponseHandler implements ApiClient.ResponseHandler {
    private final ApiClient.ReplyCallback callback;

    public ReplyResponseHandler(ApiClient api, ApiClient.ReplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject json, Response response) {
        callback.onSuccess(json.optString("created_at"), json.optLong("id"));
    }
}
