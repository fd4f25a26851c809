/*
 * Feeds a 502 response with an HTML body to both HttpObserver and JsonHttpObserver through
 * onError. Each must call onFailure with code -1, so a body that isn't JSON still ends in
 * onFailure.
 */
package app.http

import com.dorlalio.dolamall.ShopServerRule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/** The request observers' error path, which every screen's failure handling rests on. */
@RunWith(RobolectricTestRunner::class)
class HttpObserverTest {

    @get:Rule
    val server = ShopServerRule()

    /**
     * Builds a new HttpException with its own response body on each call, so the two observers
     * never share one body.
     */
    private fun gatewayPage() = HttpException(Response.error<Any>(502, "<html>Bad gateway</html>".toResponseBody("text/html".toMediaType())))

    @Test
    fun anErrorPageThatIsNotJsonStillReachesOnFailure() {
        val failures = mutableListOf<Int>()
        object : HttpObserver<String>(false, false) {
            override fun onSuccess(data: String?) {}
            override fun onFailure(code: Int, msg: String?) { failures += code }
        }.onError(gatewayPage())
        object : JsonHttpObserver<String>(false, false) {
            override fun onSuccess(data: String?) {}
            override fun onFailure(code: Int, msg: String?) { failures += code }
        }.onError(gatewayPage())
        assertEquals(listOf(-1, -1), failures)
    }
}
