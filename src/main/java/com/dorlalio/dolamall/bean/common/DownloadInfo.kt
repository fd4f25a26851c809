package com.dorlalio.dolamall.bean.common

/**
 * Result of a file download: the url, where the file was saved and whether it succeeded.
 */
class DownloadInfo {
    var downloadUrl: String? = null
    var saveFilePath: String? = null
    var isSuccess: Boolean = false
    var code: Int = 0
    var message: String? = null

    companion object {
        /** The download url was null or empty, so nothing was requested. */
        const val ERROR_CODE_URL_NULL = -1
    }
}
