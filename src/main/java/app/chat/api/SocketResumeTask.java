/*
 * Runnable that sets socketEnabled back to true on the given MeiQiaClient instance.
 */
package app.chat.api;

/**
 * Socket 恢复任务 - 启用 Socket 连接
 */
public class SocketResumeTask implements Runnable {
	public final MeiQiaClient client;

	public SocketResumeTask(MeiQiaClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.socketEnabled = true;
	}
}
