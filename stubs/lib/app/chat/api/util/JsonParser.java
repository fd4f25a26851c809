// Stand-in for a utility of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the members the copy and its stand-ins call.
package app.chat.api.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.chat.api.model.Agent;
import app.chat.api.model.Message;

/** Turns the chat service's JSON into the client's models. */
public final class JsonParser {
    private JsonParser() {
    }

    public static Agent parseAgent(JSONObject json) {
        if (json == null) {
            return null;
        }
        Agent agent = new Agent();
        agent.id = json.optLong("id");
        agent.nickname = json.optString("nickname", null);
        agent.avatar = json.optString("avatar", null);
        return agent;
    }

    /** The service's time text (yyyy-MM-dd'T'HH:mm:ss, UTC) in milliseconds; 0 when it is not one. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static Message parseMessage(JSONObject json) {
        Message message = new Message(json.optString("content_type", "text"));
        message.id = json.optLong("id");
        message.conversationId = json.optLong("conversation_id");
        message.createdOn = parseTime(json.optString("created_on"));
        message.trackId = json.optString("track_id", null);
        message.content = json.optString("content", null);
        message.fromType = json.optString("from_type", null);
        message.senderType = message.fromType;
        message.agentNickname = json.optString("agent_nickname", null);
        message.avatar = json.optString("avatar", null);
        message.status = "arrived";
        return message;
    }

    /** A new, modifiable list; an absent array gives an empty one. */
    public static List<Message> parseMessages(JSONArray array) {
        List<Message> messages = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    messages.add(parseMessage(json));
                }
            }
        }
        return messages;
    }
}
