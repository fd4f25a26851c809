/*
 * Extracts the "created_at" string and the numeric "id" from a message-creation reply and hands
 * both to a ReplyCallback. With org.json's opt getters, a missing field becomes an empty string or
 * 0.
 */
package app.chat.api;

import org.json.JSONObject;
import okhttp3.Response;

/**
 * 消息创建处理器 - 返回消息创建时间和ID
 */
public class MessageCreatedHandler implements ApiClient.ResponseCallback {
	public final ApiClient.ReplyCallback callback;

	public MessageCreatedHandler(ApiClient api, ApiClient.ReplyCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject json, Response response) {
		String createdAt = json.optString("created_at");
		long messageId = json.optLong("id");
		callback.onSuccess(createdAt, messageId);
	}
}
