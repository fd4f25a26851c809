/*
 * Source of the splash ad, returned as a raw response body for the caller to parse.
 */
package app.splash

import app.mvp.Model
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface SplashRepository : Model {

    fun fetchAdvertising(): Observable<ResponseBody>
}
