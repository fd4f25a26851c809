/*
 * Reads the "messages" array from a response, parses it into Message objects and orders them with
 * MessageComparator. The sorted list goes to the listener.
 */
package app.chat.api;

import app.chat.api.model.Message;
import app.chat.api.util.MessageComparator;
import app.chat.api.callback.ListListener;

import app.chat.api.util.JsonParser;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import okhttp3.Response;

/**
 * Handler class for parsing messages list
 */
public class MessageListHandler implements ApiClient.ResponseHandler {
    public final ListListener listener;

    public MessageListHandler(ApiClient service, ListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject json, Response response) {
        JSONArray messagesJson = json.optJSONArray("messages");
        List<Message> messages = JsonParser.parseMessages(messagesJson);
        Collections.sort(messages, new MessageComparator());
        // The listener is called without a null check, so it must be supplied.
        listener.onSuccess(messages);
    }
}
