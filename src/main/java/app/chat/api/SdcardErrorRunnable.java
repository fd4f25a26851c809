/*
 * When run, reports storage unavailability to the given FileCallback as error code 20005.
 */
package app.chat.api;

import app.chat.api.callback.FileCallback;

/**
 * 存储错误处理 Runnable
 */
public class SdcardErrorRunnable implements Runnable {
	public final FileCallback callback;

	public SdcardErrorRunnable(SessionController session, FileCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onError(20005, "sdcard is not available");
	}
}
