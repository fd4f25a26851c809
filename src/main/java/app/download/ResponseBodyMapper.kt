package app.download

import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import java.io.InputStream

/**
 * Opens the downloaded body as a stream; reading it reports the progress.
 */
object ResponseBodyMapper : Function<ResponseBody, InputStream> {

    override fun apply(body: ResponseBody): InputStream {
        return body.byteStream()
    }
}
