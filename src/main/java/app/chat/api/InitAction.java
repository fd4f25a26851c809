/*
 * Deferred step that brings the current customer online through connectAndSync; as a PendingAction
 * it fits ensureInitialized, which runs it once initialization has succeeded.
 */
package app.chat.api;

import app.chat.api.callback.OnlineCallback;
import app.chat.api.callback.PendingAction;

/**
 * 初始化后的操作 - 让当前顾客上线
 */
public class InitAction extends PendingAction {
	public final MeiQiaClient client;
	public final OnlineCallback callback;

	public InitAction(MeiQiaClient client, OnlineCallback callback) {
		super();
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void run() {
		MeiQiaClient.connectAndSync(client, callback);
	}
}
