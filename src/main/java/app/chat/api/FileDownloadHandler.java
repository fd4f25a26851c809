/*
 * Streams a successful HTTP response body into the given file and reports the outcome through an
 * ActionCallback. Write errors, non-2xx statuses and network failures are all reported the same
 * way, as code 0 with "download failed".
 */
package app.chat.api;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.chat.api.callback.ActionCallback;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 文件下载处理器
 */
public class FileDownloadHandler implements Callback {
	public final ActionCallback callback;
	public final File file;

	public FileDownloadHandler(ApiClient api, ActionCallback callback, File file) {
		this.callback = callback;
		this.file = file;
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// isSuccessful covers status codes 200 to 299; any other status closes the response and
		// reports failure without opening the file.
		if (response.isSuccessful()) {
			// 写文件
			try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
				BufferedSource source = response.body().source();
				sink.writeAll(source);
			} catch (IOException e) {
				callback.onError(0, "download failed");
				return;
			} finally {
				// Releases the body on both the write-error path and the success path; onSuccess
				// is reached only after this close.
				response.body().close();
			}
			callback.onSuccess();
		} else {
			response.close();
			callback.onError(0, "download failed");
		}
	}

	@Override
	public void onFailure(Call call, IOException e) {
		callback.onError(0, "download failed");
	}
}
