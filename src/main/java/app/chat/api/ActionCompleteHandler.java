/*
 * Turns any response it receives into a plain success notification, ignoring both the parsed JSON
 * and the raw response.
 */
package app.chat.api;

import org.json.JSONObject;

import app.chat.api.callback.ActionCallback;
import okhttp3.Response;

/**
 * 操作完成处理器 - 仅关注完成事件
 */
public class ActionCompleteHandler implements ApiClient.ResponseCallback {
	public final ActionCallback callback;

	public ActionCompleteHandler(ApiClient api, ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject json, Response response) {
		callback.onSuccess();
	}
}
