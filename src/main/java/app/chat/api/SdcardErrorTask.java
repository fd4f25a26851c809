/*
 * Runnable that, when run, reports storage unavailability to its FileCallback as error code 20005
 * with the fixed message shown.
 */
package app.chat.api;

import app.chat.api.callback.FileCallback;

/**
 * SD卡错误任务 - 返回存储错误回调
 */
public class SdcardErrorTask implements Runnable {
	public final FileCallback callback;

	public SdcardErrorTask(SessionController session, FileCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onError(20005, "sdcard is not available");
	}
}
