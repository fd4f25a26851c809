/*
 * Bundles the session, message, request params and reply callback that TicketStatusHandler casts
 * back out to send a ticket reply. Errors from the status lookup go straight to that reply
 * callback.
 */
package app.chat.api;

import java.util.Map;

import app.chat.api.model.Message;

/**
 * 工单请求上下文 - 封装发送工单消息所需的请求信息
 */
public class TicketRequestContext implements ApiClient.TicketActionCallback {
	public final SessionController session;
	public final Message message;
	public final Map params;
	public final ApiClient.ReplyCallback callback;

	public TicketRequestContext(SessionController session, Message message, Map params, ApiClient.ReplyCallback callback) {
		this.session = session;
		this.message = message;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String message) {
		callback.onError(code, message);
	}
}
