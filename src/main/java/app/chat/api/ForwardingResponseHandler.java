/*
 * Passes each response unchanged to a wrapped handler. The service argument is unused, and the
 * delegate must be non-null because it is called without a check.
 */
package app.chat.api;

import org.json.JSONObject;
import okhttp3.Response;

public class ForwardingResponseHandler implements ApiClient.ResponseHandler {
    public final ApiClient.ResponseHandler delegate;

    public ForwardingResponseHandler(ApiClient service, ApiClient.ResponseHandler handler) {
        this.delegate = handler;
    }

    @Override
    public void onResponse(JSONObject json, Response response) {
        delegate.onResponse(json, response);
    }
}
