package app.download

import android.net.Uri
import com.blankj.utilcode.util.FileIOUtils
import common.util.AppUtils
import com.dorlalio.dolamall.bean.common.DownloadInfo
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.io.InputStream

/**
 * Saves the downloaded stream under the app's cache folder, named after the url's last path
 * segment, and records the saved path and the result in info.
 */
class DownloadSaveConsumer(private val url: String, private val info: DownloadInfo) : Consumer<InputStream> {

    override fun accept(inputStream: InputStream) {
        val app = AppUtils.getApp()
        val dir = app.externalCacheDir ?: app.cacheDir
        val file = File(dir, Uri.parse(url).lastPathSegment ?: "update.apk")
        info.isSuccess = FileIOUtils.writeFileFromIS(file, inputStream)
        if (info.isSuccess) {
            info.saveFilePath = file.absolutePath
        }
    }
}
