// Stands in for the Meiqia chat service (the host the chat client talks to), which cannot be had
// here: a small in-process replacement, installed as the OkHttp interceptor of ApiClient, so every
// request of the chat client is answered from this store. It keeps customers, their messages,
// tickets and the enterprise settings in memory. No agent is online: a customer asking for one is
// queued, and messages are stored and listed as they were sent.
package app.chat.api;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Answers every request of ApiClient itself and never calls chain.proceed, so no request reaches
 * the network. Each answer is built under the instance's lock from in-memory maps that last only
 * as long as the process. A path it does not know gets a 404 with a JSON message.
 */
public final class ChatServer implements Interceptor {

    private static final ChatServer INSTANCE = new ChatServer();

    private final Map<String, JSONObject> clients = new LinkedHashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<Long, JSONObject> tickets = new LinkedHashMap<>();
    private long nextId = 1;

    private ChatServer() {
    }

    public static ChatServer getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        JSONObject body = readBody(request);
        List<String> path = request.url().pathSegments();
        String method = request.method();
        try {
            synchronized (this) {
                JSONObject answer = answer(method, path, request, body);
                return answer == null
                        ? respond(request, 404, new JSONObject().put("message", "not found"))
                        : respond(request, 200, answer);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(String method, List<String> path, Request request, JSONObject body) throws JSONException {
        String first = path.isEmpty() ? "" : path.get(0);
        if ("sdk".equals(first) && path.size() == 2 && "config".equals(path.get(1))) {
            // No pre-chat forms are set up for this enterprise.
            return new JSONObject()
                    .put("inquire_form", new JSONObject()
                            .put("version", 1)
                            .put("captcha", false)
                            .put("inputs", new JSONObject().put("status", "close"))
                            .put("menus", new JSONObject().put("status", "close")))
                    .put("inquire_title", "");
        }
        if (!"client".equals(first)) {
            return null;
        }
        if (path.size() == 1 && "POST".equals(method)) {
            return createClient(body);
        }
        String second = path.size() > 1 ? path.get(1) : "";
        if ("messages".equals(second)) {
            if ("POST".equals(method)) {
                return addMessage(body, "client");
            }
            return new JSONObject().put("messages", messagesOf(request.url().queryParameter("track_id")));
        }
        if ("scheduler".equals(second)) {
            // Nobody to assign: the customer waits in the queue.
            return new JSONObject().put("result", "queueing");
        }
        if ("tickets".equals(second) || "tickets_v2".equals(second)) {
            return ticket(method, path, body);
        }
        if ("events".equals(second)) {
            return new JSONObject();
        }
        if (path.size() == 2 && "GET".equals(method)) {
            // A customer by track id or by the app's own id.
            for (JSONObject client : clients.values()) {
                if (second.equals(client.optString("track_id")) || second.equals(client.optString("customized_id"))) {
                    return client;
                }
            }
        }
        return null;
    }

    private JSONObject createClient(JSONObject body) throws JSONException {
        String trackId = UUID.randomUUID().toString().replace("-", "");
        JSONObject client = new JSONObject()
                .put("track_id", trackId)
                .put("enterprise_id", "1")
                .put("visit_id", UUID.randomUUID().toString())
                .put("visit_page_id", UUID.randomUUID().toString())
                .put("browser_id", UUID.randomUUID().toString())
                .put("aes_key", UUID.randomUUID().toString().replace("-", "").substring(0, 16))
                .put("customized_id", body.optString("customized_id", ""));
        clients.put(trackId, client);
        return client;
    }

    private JSONObject addMessage(JSONObject body, String fromType) throws JSONException {
        String trackId = body.optString("track_id");
        if (!clients.containsKey(trackId)) {
            return null;
        }
        JSONObject message = new JSONObject()
                .put("id", nextId++)
                .put("track_id", trackId)
                .put("conversation_id", body.optLong("conversation_id"))
                .put("content_type", body.optString("content_type", "text"))
                .put("content", body.optString("content"))
                .put("from_type", fromType)
                .put("created_on", now());
        messages.add(message);
        return message;
    }

    private JSONArray messagesOf(String trackId) {
        JSONArray array = new JSONArray();
        for (JSONObject message : messages) {
            if (message.optString("track_id").equals(trackId)) {
                array.put(message);
            }
        }
        return array;
    }

    /** POST tickets: a new ticket; POST tickets_v2/{id}/replies: a reply; GET tickets/{id}: its status. */
    private JSONObject ticket(String method, List<String> path, JSONObject body) throws JSONException {
        if ("POST".equals(method) && path.size() == 2) {
            long id = nextId++;
            JSONObject ticket = new JSONObject().put("id", id).put("status", "open").put("created_at", now())
                    .put("replies", new JSONArray().put(body));
            tickets.put(id, ticket);
            return new JSONObject().put("id", id).put("created_at", ticket.getString("created_at"));
        }
        if (path.size() < 3) {
            return null;
        }
        JSONObject ticket;
        try {
            ticket = tickets.get(Long.parseLong(path.get(2)));
        } catch (NumberFormatException e) {
            return null;
        }
        if (ticket == null) {
            return null;
        }
        if ("POST".equals(method) && path.size() == 4 && "replies".equals(path.get(3))) {
            ticket.getJSONArray("replies").put(body);
            return new JSONObject().put("id", nextId++).put("created_at", now());
        }
        return "GET".equals(method) ? ticket : null;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static JSONObject readBody(Request request) throws IOException {
        if (request.body() == null) {
            return new JSONObject();
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String text = buffer.readUtf8();
        try {
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static Response respond(Request request, int code, JSONObject json) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Not Found")
                .body(ResponseBody.create(json.toString(), MediaType.get("application/json; charset=utf-8")))
                .build();
    }
}
