/*
 * Passes each banner list the request emits to the presenter's view, cast to HomeView, as a
 * refresh.
 */
package app.home

import com.dorlalio.dolamall.bean.home.HomeBanner
import io.reactivex.rxjava3.functions.Consumer

internal class BannerConsumer(private val presenter: HomePresenterImpl) : Consumer<List<HomeBanner>> {
    override fun accept(homeBanners: List<HomeBanner>) {
        val view: HomeView = presenter.view as HomeView
        view.showBanners(true, homeBanners)
    }
}
