/*
 * Forwards message-list results, and error codes with their messages, unchanged to the wrapped
 * MessageListCallback.
 */
package app.chat.api;

import java.util.List;

import app.chat.api.callback.MessageListCallback;
import app.chat.api.model.Message;

/**
 * 消息列表回调包装器
 */
public class ListCallbackWrapper implements MessageListCallback {
	public final MessageListCallback callback;

	public ListCallbackWrapper(MeiQiaClient client, MessageListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int code, String message) {
		callback.onError(code, message);
	}

	@Override
	public void onSuccess(List<Message> models) {
		callback.onSuccess(models);
	}
}
