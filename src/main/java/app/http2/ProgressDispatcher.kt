/*
 * Forwards each progress event to the listener registered in manager.serviceCache under the same
 * URL.
 */
package app.http2

import com.dorlalio.baselibrary.http.HttpManager

/**
 * 按 url 把进度派发给 HttpManager 中登记的监听器，完成后移除
 */
class ProgressDispatcher(private val manager: HttpManager) : ProgressListener {

    override fun onProgress(
        url: String?,
        bytesRead: Long,
        contentLength: Long,
        done: Boolean,
        tag: Any?
    ) {
        // Events with a null or empty URL are dropped.
        if (url.isNullOrEmpty()) {
            return
        }
        manager.serviceCache[url]?.run {
            this.onProgress(url, bytesRead, contentLength, done, tag)
            // Once done is reported, the entry is removed, so later events for that URL find no
            // listener.
            if (done) {
                // 数据传递完成后
                manager.serviceCache.remove(url)
            }
        }
    }

}
