package com.dorlalio.dolamall.bean.common

/**
 * 上传结果：the uploaded file's url. code is set to -1 when the server's answer can't be read.
 */
class UploadResult {
    var url: String? = null
    var code: Int = 0
}
