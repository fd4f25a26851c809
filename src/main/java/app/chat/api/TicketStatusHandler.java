/*
 * Uses a ticket status reply to decide whether a client message becomes a reply on the stored
 * current ticket or starts a new ticket. The context must be a TicketRequestContext, because both
 * the success path and the error path cast it to that type.
 */
package app.chat.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.chat.api.model.Message;
import app.chat.api.util.SdkPreferences;

/**
 * 工单状态处理器 - 处理工单状态查询响应
 */
public class TicketStatusHandler implements ApiClient.JsonCallback {
	public final ApiClient.TicketActionCallback context;

	public TicketStatusHandler(SessionController session, ApiClient.TicketActionCallback context) {
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject json) {
		String status = json.optString("status");
		// Only "closed" and "processed" count as finished; any other value, including a missing
		// status field, is treated as an open ticket.
		if (!"closed".equals(status) && !"processed".equals(status)) {
			// 工单仍然打开，向当前工单追加回复
			TicketRequestContext ctx = (TicketRequestContext) context;
			SessionController session = ctx.session;
			Message message = ctx.message;
			Map params = ctx.params;
			ApiClient.ReplyCallback callback = ctx.callback;
			SdkPreferences preferences = session.preferences;
			String ticketKey = preferences.keyForTrack(SessionController.currentClient, "mq_current_ticket_id");
			// The id is read under a key built from the current customer; getLong returns -1 when
			// nothing is stored there.
			long ticketId = preferences.prefs.getLong(ticketKey, -1L);
			HashMap<String, Object> body = new HashMap<>();
			body.put("enterprise_id", SessionController.currentClient.enterpriseId);
			body.put("type", "sdk");
			body.put("content_type", message.contentType);
			body.put("source", "client");
			body.put("content", message.content);
			ApiClient api = session.api;
			api.postJson(false, "https://eco-api.meiqia.com/client/tickets_v2/" + ticketId + "/replies", body, new ReplyResponseHandler(api, callback), callback);
			// Called right after postJson returns, not from the reply's response.
			session.notifyMessageSent(false, params, null);
		} else {
			// 工单已关闭或已处理，重新创建工单
			TicketRequestContext ctx = (TicketRequestContext) context;
			ctx.session.createTicket(ctx.message, ctx.params, ctx.callback);
		}
	}

	@Override
	public void onError(int code, String message) {
		((TicketRequestContext) context).onError(code, message);
	}
}
