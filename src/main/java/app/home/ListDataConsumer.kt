/*
 * Hands each list of home section beans to the presenter's view as a refresh, so it replaces the
 * list's data.
 */
package app.home

import com.dorlalio.dolamall.bean.home.HomeBaseBean
import io.reactivex.rxjava3.functions.Consumer

internal class ListDataConsumer(private val presenter: HomePresenterImpl) :
        Consumer<List<HomeBaseBean>> {
    override fun accept(homeBaseBeans: List<HomeBaseBean>) {
        val view: HomeView = presenter.view as HomeView
        view.showListData(true, homeBaseBeans)
    }
}
