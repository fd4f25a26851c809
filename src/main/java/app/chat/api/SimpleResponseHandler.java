/*
 * Treats any response it receives as success and notifies the ActionCallback, without reading the
 * JSON body or the stored client id.
 */
package app.chat.api;

import com.meiqia.core.MeiQiaService;

import org.json.JSONObject;

import app.chat.api.callback.ActionCallback;
import okhttp3.Response;

/**
 * 简单响应处理器 - 收到响应后直接回调成功
 */
public class SimpleResponseHandler implements ApiClient.ResponseCallback {
	public final String clientId;
	public final ActionCallback callback;

	public SimpleResponseHandler(ApiClient api, String clientId, ActionCallback callback) {
		this.clientId = clientId;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject json, Response response) {
		boolean closing = MeiQiaService.isClosing;
		callback.onSuccess();
	}
}
