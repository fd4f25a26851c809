/*
 * Hands each navigation list to the presenter's view with refresh true, which replaces the
 * navigation header's items.
 */
package app.home

import com.dorlalio.dolamall.bean.home.HomeNavigation
import io.reactivex.rxjava3.functions.Consumer

internal class NavigationConsumer(private val presenter: HomePresenterImpl) : Consumer<List<HomeNavigation>> {
    override fun accept(homeNavigations: List<HomeNavigation>) {
        val view: HomeView = presenter.view as HomeView
        view.showNavigation(true, homeNavigations)
    }
}
