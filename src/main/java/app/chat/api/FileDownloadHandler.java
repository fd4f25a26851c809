package app.chat.api;

import com.google.android.material.shape.MaterialShapeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.chat.api.callback.ActionCallback;

/**
 * 文件下载处理器
 */
public class FileDownloadHandler implements t.f {
	public final ActionCallback callback;
	public final File file;

	public FileDownloadHandler(ApiClient api, ActionCallback callback, File file) {
		this.callback = callback;
		this.file = file;
	}

	@Override
	public void a(t.e_2 call, t.g0 response) throws FileNotFoundException {
		// A non-success response gets the same code 0 error as a network failure.
		if (response.b()) {
			// 写文件
			u.g sink = MaterialShapeUtils.A(MaterialShapeUtils.H0(file));
			u.h source = response.j.e();
			sink.r(source);
			sink.close();
			// Success is reported only after the sink has been written and closed.
			callback.onSuccess();
		} else {
			callback.onError(0, "download failed");
		}
	}

	@Override
	public void b(t.e_2 call, IOException e) {
		callback.onError(0, "download failed");
	}
}
