/*
 * Reloads the home data on pull-down through the fragment's presenter, passing false so no loading
 * indicator is shown.
 */
package app.home

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class HomeRefreshListener(private val fragment: HomeFragment) : OnRefreshListener {
    override fun onRefresh(layout: RefreshLayout) {
        val presenter = fragment.requirePresenter() as HomePresenter
        presenter.loadData(false)
    }
}
