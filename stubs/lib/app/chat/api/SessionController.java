// Stand-in for the session controller of the chat client that app.chat.api copies (the Meiqia client
// core); its vendor classes are not in the tree. It holds the current customer and agent and makes
// the client's requests to the chat service through ApiClient.
package app.chat.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meiqia.core.MQScheduleRule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.chat.api.callback.ActionCallback;
import app.chat.api.callback.OnlineCallback;
import app.chat.api.callback.SendMessageCallback;
import app.chat.api.model.Agent;
import app.chat.api.model.Client;
import app.chat.api.model.EnterpriseConfig;
import app.chat.api.model.Message;
import app.chat.api.util.SdkPreferences;

public class SessionController {

    /** The customer the client speaks for. */
    public static Client currentClient;

    public final Context context;
    public final SdkPreferences preferences;
    public final DatabaseHelper dbHelper;
    public final Handler mainHandler;
    public final ApiClient api = new ApiClient();
    public String clientId;
    public String customizedId;
    public MQScheduleRule scheduleRule;
    /** The agent who served the customer last. */
    public Agent agentCache;
    /** The agent serving the customer now, or null. */
    public Agent currentAgent;
    private final EnterpriseConfig enterpriseConfig = new EnterpriseConfig();

    public SessionController(Context context, SdkPreferences preferences, DatabaseHelper dbHelper, Handler mainHandler) {
        this.context = context;
        this.preferences = preferences;
        this.dbHelper = dbHelper;
        this.mainHandler = mainHandler;
        enterpriseConfig.inquireForm.json = preferences.getString("mq_inquire_form", "");
        enterpriseConfig.inquireTitle.value = preferences.getString("mq_inquire_title", null);
    }

    public void setCurrentClient(Client client) {
        currentClient = client;
        if (client != null) {
            preferences.setCurrentTrackId(client.trackId);
        }
    }

    public void setCurrentAgent(Agent agent) {
        currentAgent = agent;
        if (agent != null) {
            agentCache = agent;
        }
    }

    public EnterpriseConfig getEnterpriseConfig() {
        return enterpriseConfig;
    }

    /** Loads the pre-chat form settings from the chat service and keeps them. */
    public void refreshInquireForm(ActionCallback callback) {
        api.get(ApiClient.HOST + "/sdk/config", (json, response) -> {
            JSONObject form = json.optJSONObject("inquire_form");
            enterpriseConfig.inquireForm.json = form == null ? "" : form.toString();
            enterpriseConfig.inquireTitle.value = json.optString("inquire_title", null);
            preferences.putString("mq_inquire_form", enterpriseConfig.inquireForm.json);
            preferences.putString("mq_inquire_title", enterpriseConfig.inquireTitle.value);
            if (callback != null) {
                callback.onSuccess();
            }
        }, callback);
    }

    /** Brings the customer online and asks the chat service for an agent. */
    public void setClientOnline(DatabaseHelper helper, String customizedId, String clientId, boolean refresh,
                                MQScheduleRule rule, OnlineCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("track_id", currentClient == null ? null : currentClient.trackId);
        body.put("customized_id", customizedId);
        body.put("client_id", clientId);
        body.put("refresh", refresh);
        body.put("schedule_rule", rule == null ? null : rule.name());
        api.postJson(false, ApiClient.HOST + "/client/scheduler", body,
                new ConversationResultHandler(api, (queueing, agent, conversation, messages) -> {
                    setCurrentAgent(agent);
                    callback.onSuccess(agent, conversation == null ? null : String.valueOf(conversation.id), messages);
                }, body), callback);
    }

    /** Looks a customer up on the chat service by track id or by the app's id. */
    public void fetchClient(String clientId, ClientFetchedHandler handler) {
        api.get(ApiClient.HOST + "/client/" + clientId, (json, response) -> handler.onSuccess(json), handler);
    }

    public void submitTicket(String trackId, Map<String, Object> formData, Map<String, String> headerConfig, ActionCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("track_id", trackId);
        body.put("form", formData == null ? null : new JSONObject(formData));
        body.put("headers", headerConfig == null ? null : new JSONObject(headerConfig));
        api.postJson(false, ApiClient.HOST + "/client/tickets", body, new ActionCompleteHandler(api, callback), callback);
    }

    /** Opens a ticket with the message; its id becomes the customer's current ticket. */
    public void createTicket(Message message, Map params, ApiClient.ReplyCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("track_id", currentClient == null ? null : currentClient.trackId);
        body.put("content_type", message.contentType);
        body.put("content", message.content);
        api.postJson(false, ApiClient.HOST + "/client/tickets", body, (json, response) -> {
            preferences.prefs.edit().putLong(preferences.keyForTrack(currentClient, "mq_current_ticket_id"), json.optLong("id")).apply();
            new MessageCreatedHandler(api, callback).onResponse(json, response);
        }, callback);
        notifyMessageSent(true, params, null);
    }

    /** Tells the chat service a message went out (a new ticket or a reply). */
    public void notifyMessageSent(boolean newTicket, Map params, ActionCallback callback) {
        Map<String, Object> body = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                body.put(String.valueOf(key), params.get(key));
            }
        }
        body.put("new_ticket", newTicket);
        api.postJson(false, ApiClient.HOST + "/client/events", body, (json, response) -> {
            if (callback != null) {
                callback.onSuccess();
            }
        }, callback);
    }

    /**
     * Sends a message of the current customer. Once the chat service has it, it is stored (with
     * the service's id and time) and handed back; else it is stored as failed.
     */
    public void sendMessage(Message message, SendMessageCallback callback) {
        message.trackId = currentClient == null ? null : currentClient.trackId;
        message.fromType = "client";
        message.senderType = "client";
        Map<String, Object> body = new HashMap<>();
        body.put("track_id", message.trackId);
        body.put("conversation_id", message.conversationId);
        body.put("content_type", message.contentType);
        body.put("content", message.content);
        api.postJson(false, ApiClient.HOST + "/client/messages", body, (json, response) -> {
            Message sent = app.chat.api.util.JsonParser.parseMessage(json);
            message.id = sent.id;
            message.createdOn = sent.createdOn;
            message.status = "arrived";
            dbHelper.saveMessage(message);
            callback.onSuccess(message, 0);
        }, (code, reason) -> {
            message.status = "failed";
            callback.onFailure(message, code, reason);
        });
    }

    /** The customer the chat service describes in {@code json}. */
    static Client clientOf(JSONObject json) {
        Client client = new Client();
        client.trackId = json.optString("track_id");
        client.enterpriseId = json.optString("enterprise_id");
        client.visitId = json.optString("visit_id");
        client.visitPageId = json.optString("visit_page_id");
        client.browserId = json.optString("browser_id");
        client.aesKey = json.optString("aes_key");
        client.appKey = MeiQiaClient.appKey;
        String userId = json.optString("customized_id");
        client.userId = TextUtils.isEmpty(userId) ? null : userId;
        return client;
    }

    /** The callback of creating a customer: the new customer is stored, then handed on. */
    public class CreateClientCallback implements ApiClient.JsonCallback {
        private final NewClientHandler handler;

        public CreateClientCallback(NewClientHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(JSONObject json) {
            Client client = clientOf(json);
            dbHelper.saveClient(client);
            handler.onClientCreated(client);
        }

        @Override
        public void onError(int code, String message) {
            handler.onError(code, message);
        }
    }
}
