/*
 * Fetches the splash ad from the PageService start-page call, creating the service through
 * ServiceFactory on each call.
 */
package app.splash

import app.api.page.PageService
import app.http.ServiceFactory
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class SplashRepositoryImpl : SplashRepository {

    override fun fetchAdvertising(): Observable<ResponseBody> = ServiceFactory.create(
        PageService::class.java).getStartPage()
}
