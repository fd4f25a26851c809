/*
 * Forwarding source that keeps a running byte total and reports it after every read, including the
 * final end-of-stream read.
 */
package app.http2

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource(
    private val body: ProgressResponseBody,
    private val delegateTimeout: Source,
    delegate: Source
) : ForwardingSource(delegate) {

    private var totalBytesRead = 0L  // 记录当前下载的总字节数

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        // A -1 result marks end of stream. For example, with a length of 10000 and reads of 8192,
        // then 1808, then -1, the reports are 8192/false, 10000/false and 10000/true.
        totalBytesRead += if (bytesRead != -1L) bytesRead else 0  // 累加增加下载总字节数
        body.listener?.onProgress(
            body.request.url.toString(),
            totalBytesRead,
            body.responseBody.contentLength(),
            bytesRead == -1L, null
        )  // 进度回调
        return bytesRead
    }

}
