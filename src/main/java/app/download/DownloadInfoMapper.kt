/*
 * Ignores the incoming stream and returns a one-item Observable of the info object given at
 * construction, so later steps see whatever fields were set on it before.
 */
package app.download

import com.dorlalio.dolamall.bean.common.DownloadInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.io.InputStream

/**
 * Emits the download's info once the stream has been saved.
 */
class DownloadInfoMapper(private val info: DownloadInfo) : Function<InputStream, ObservableSource<DownloadInfo>> {

    override fun apply(inputStream: InputStream): ObservableSource<DownloadInfo> {
        return Observable.just(info)
    }
}
