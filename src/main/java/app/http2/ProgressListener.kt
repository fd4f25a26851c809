package app.http2

/**
 * Called after every read. done is true only at end of stream.
 */
interface ProgressListener {

    /**
     * @param url           地址
     * @param bytesRead     已传输字节
     * @param contentLength 总字节
     * @param done          是否完成
     * @param tag           自定义
     */
    fun onProgress(
        url: String?,
        bytesRead: Long,
        contentLength: Long,
        done: Boolean,
        tag: Any?
    )
}
