/*
 * Adapts an InitCallback to an ActionCallback. On success it first makes the given client id
 * current through switchClient, which also closes the socket, and only then reports success;
 * errors pass through unchanged.
 */
package app.chat.api;

import app.chat.api.callback.ActionCallback;
import app.chat.api.callback.InitCallback;

/**
 * 转发监听器 - 初始化成功后切换到新的客户端，再通知回调
 */
public class ForwardingListener implements InitCallback {
	public final MeiQiaClient client;
	public final ActionCallback callback;

	public ForwardingListener(MeiQiaClient client, ActionCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String clientId) {
		// 切换到新的客户端
		client.switchClient(clientId);
		callback.onSuccess();
	}

	@Override
	public void onError(int code, String message) {
		callback.onError(code, message);
	}
}
