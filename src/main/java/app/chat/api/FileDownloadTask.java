/*
 * Streams an HTTP response body into a file in 2048-byte chunks. While writing, it reports
 * percentage progress, then completion or an error code, to an optional listener.
 */
package app.chat.api;

import android.text.TextUtils;

import app.chat.api.callback.ArrayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;
import okhttp3.Response;

/**
 * Writes the response body into a file and reports progress, completion and errors to the listener.
 */
public class FileDownloadTask extends ApiClient.DownloadHandler {
    public final ApiClient service;
    public final File file;
    public final ArrayListener listener;


    public FileDownloadTask(ApiClient service, File file, ArrayListener listener) {
        // DownloadHandler is an inner class of ApiClient, so its superclass constructor needs this
        // qualified super call with the enclosing service instance.
        service.super(null);
        this.service = service;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject json, Response response) {
        byte[] buffer = new byte[2048];
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = response.body().source().inputStream();
            // When the body length is unknown this is not positive, and then no progress is
            // reported.
            long total = response.body().contentLength();
            long downloaded = 0L;
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                downloaded += (long) read;
                outputStream.write(buffer, 0, read);
                if (listener != null && total > 0) {
                    // For example, 1024 bytes read out of 4096 gives 1024 / 4096 * 100 = 25. Float
                    // rounding can stop the last step just short of 100.
                    int progress = (int) (downloaded * 1.0F / total * 100.0F);
                    listener.onProgress(progress);
                    // With a known length, onComplete fires only when a chunk lands exactly on 100.
                    if (progress == 100) {
                        listener.onComplete();
                    }
                }
            }
            outputStream.flush();
            // With an unknown length, completion is signalled once, after the whole stream is
            // written and flushed.
            if (listener != null && total <= 0) {
                listener.onComplete();
            }
        } catch (IOException e) {
            if (listener != null) {
                // An I/O error whose message contains "cancel" in any letter case maps to code
                // 20006. Any other I/O error maps to 20000.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("cancel")) {
                    listener.onError(20006, "download is cancel");
                } else {
                    listener.onError(20000, "download file failed");
                }
            }
        } finally {
            // Each stream is closed separately, so a failure closing the input still lets the
            // output close. A close failure reports 20000, which can follow an earlier onComplete.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onError(20000, "download file failed");
                    }
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onError(20000, "download file failed");
                    }
                }
            }
        }
    }
}
