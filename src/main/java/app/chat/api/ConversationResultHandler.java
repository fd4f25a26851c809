/*
 * Turns a scheduling response into a callback. A "queueing" result reports only the queued flag.
 * Any other result is read as an assigned agent, a conversation and its messages.
 */
package app.chat.api;

import android.text.TextUtils;

import app.chat.api.model.Agent;
import app.chat.api.model.Conversation;
import app.chat.api.model.Message;
import app.chat.api.util.JsonParser;

import com.meiqia.core.MeiQiaService;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import okhttp3.Response;

public class ConversationResultHandler implements ApiClient.ResponseHandler {
    public final ApiClient.ScheduleCallback callback;
    public final Map trackData;

    public ConversationResultHandler(ApiClient service, ApiClient.ScheduleCallback callback, Map trackData) {
        this.callback = callback;
        this.trackData = trackData;
    }

    @Override
    public void onResponse(JSONObject json, Response response) {
        String resultStr = json.optString("result");
        // TextUtils.equals accepts nulls, so a missing result simply counts as not queueing.
        boolean queueing = TextUtils.equals(resultStr, "queueing");
        if (queueing) {
            // In the queueing case, agent, conversation and messages are all passed as null.
            callback.onScheduled(queueing, null, null, null);
        } else {
            Agent agent = JsonParser.parseAgent(json.optJSONObject("agent"));
            // A non-queueing response must carry a "conv" object and an agent that parses to
            // non-null, because both are used below without a check.
            JSONObject convJson = json.optJSONObject("conv");
            Conversation conv = new Conversation();
            long id = convJson.optLong("id");
            convJson.optInt("assignee");
            long enterpriseId = convJson.optLong("enterprise_id");
            JsonParser.parseTime(convJson.optString("created_on"));
            conv.enterpriseId = enterpriseId;
            conv.id = id;
            // The conversation gets its agent id from the parsed agent and not from the
            // conversation JSON.
            conv.agentId = agent.id;

            List<Message> messages = JsonParser.parseMessages(json.optJSONArray("messages"));
            callback.onScheduled(false, agent, conv, messages);
        }
        // trackData is read on both branches, so it must be non-null.
        new StringBuilder("scheduler ").append(trackData.get("track_id")).toString();
        boolean debug = MeiQiaService.isClosing;
    }
}
