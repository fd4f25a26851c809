/*
 * Passes counts, and error codes with their messages, unchanged to the wrapped CountCallback.
 */
package app.chat.api;

import app.chat.api.callback.CountCallback;

/**
 * 数值结果转发器
 */
public class ErrorCodeForwarder implements ApiClient.CountResponseCallback {
	public final CountCallback callback;

	public ErrorCodeForwarder(MeiQiaClient client, CountCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int code, String message) {
		callback.onError(code, message);
	}

	@Override
	public void onCount(int count) {
		callback.onCount(count);
	}
}
