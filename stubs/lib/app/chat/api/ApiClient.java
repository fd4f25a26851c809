// Stand-in for the HTTP client of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. It sends JSON requests to the chat service with OkHttp; the
// chat service here is its in-process replacement (ChatServer), which answers every request of this
// client's OkHttp client, so nothing leaves the app.
package app.chat.api;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.api.callback.FailureCallback;
import app.chat.api.model.Agent;
import app.chat.api.model.Conversation;
import app.chat.api.model.Message;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    public static final String HOST = "https://eco-api.meiqia.com";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(ChatServer.getInstance())
            .build();

    /** A response with its JSON body. */
    public interface ResponseHandler {
        void onResponse(JSONObject json, Response response);
    }

    public interface ResponseCallback extends ResponseHandler {
    }

    public interface JsonCallback extends FailureCallback {
        void onSuccess(JSONObject json);
    }

    public interface CountResponseCallback extends FailureCallback {
        void onCount(int count);
    }

    public interface ReplyCallback extends FailureCallback {
        void onSuccess(String createdAt, long messageId);
    }

    public interface TicketActionCallback {
        void onError(int code, String message);
    }

    /** An upload: the key and URL the service gave the file. */
    public interface Callback {
        void onUploaded(String key, String url);

        void onError(int code, String message);
    }

    /** The result of asking for an agent: queueing, or the agent, the conversation and its messages. */
    public interface ScheduleCallback {
        void onScheduled(boolean queueing, Agent agent, Conversation conversation, List<Message> messages);
    }

    /** A download; the handler reads the response body itself. */
    public abstract class DownloadHandler implements ResponseHandler {
        public final FailureCallback errorCallback;

        public DownloadHandler(FailureCallback errorCallback) {
            this.errorCallback = errorCallback;
        }
    }

    /**
     * POSTs the body as JSON. With sync the call runs on the calling thread, else on OkHttp's.
     * A 2xx answer goes to the handler, anything else to errorCallback.
     */
    public void postJson(boolean sync, String url, Map body, ResponseHandler handler, FailureCallback errorCallback) {
        JSONObject json = body == null ? new JSONObject() : new JSONObject(body);
        send(sync, new Request.Builder().url(url).post(RequestBody.create(json.toString(), JSON)).build(), handler, errorCallback);
    }

    public void get(String url, ResponseHandler handler, FailureCallback errorCallback) {
        send(false, new Request.Builder().url(url).get().build(), handler, errorCallback);
    }

    /** Creates a new customer on the chat service; the callback gets the customer's JSON. */
    public void createClient(Map body, JsonCallback callback) {
        postJson(false, HOST + "/client", body, (json, response) -> callback.onSuccess(json), callback);
    }

    private void send(boolean sync, Request request, ResponseHandler handler, FailureCallback errorCallback) {
        Call call = client.newCall(request);
        if (sync) {
            try {
                deliver(call.execute(), handler, errorCallback);
            } catch (IOException e) {
                fail(errorCallback, 20000, e.toString());
            }
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(errorCallback, 20000, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                deliver(response, handler, errorCallback);
            }
        });
    }

    private static void deliver(Response response, ResponseHandler handler, FailureCallback errorCallback) {
        if (handler instanceof DownloadHandler && response.isSuccessful()) {
            // A download reads the body itself.
            handler.onResponse(new JSONObject(), response);
            return;
        }
        try {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (response.isSuccessful()) {
                handler.onResponse(json, response);
            } else {
                fail(errorCallback, response.code(), json.optString("message", response.message()));
            }
        } catch (IOException | JSONException e) {
            fail(errorCallback, 20000, e.toString());
        } finally {
            response.close();
        }
    }

    private static void fail(FailureCallback errorCallback, int code, String message) {
        if (errorCallback != null) {
            errorCallback.onError(code, message);
        }
    }
}
