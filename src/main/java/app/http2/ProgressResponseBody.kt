/*
 * Response body that delegates length and type to the wrapped body. Its source is routed through a
 * ProgressSource, which reads listener and request from this object.
 */
package app.http2

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

/**
 * 包装响应体，读取时通过 ProgressSource 回调进度
 */
open class ProgressResponseBody(
    var request: Request,
    responseBody: ResponseBody?,
    var listener: ProgressListener?
) : ResponseBody() {
    /**
     * A null body throws NullPointerException here, when the object is constructed.
     */
    var responseBody: ResponseBody = responseBody!!

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        // The wrapped source is built once and cached, so repeated source() calls share one byte
        // count instead of restarting it.
        return bufferedSource ?: responseBody.source().let {
            ProgressSource(this, it, it).buffer()
        }.also { bufferedSource = it }
    }

}
