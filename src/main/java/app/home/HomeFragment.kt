/*
 * Shows the home screen: a pull-to-refresh list whose adapter carries a banner header and a
 * navigation header above the page sections. initData asks the presenter for a first load with the
 * loading indicator, and a pull-down asks again without it. The presenter then calls showBanners,
 * showNavigation and showListData, which fill the two headers and the list.
 */
package app.home

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.home.adapter.HomeAdapter
import app.mvp.BasePresenter
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBanner
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeNavigation
import com.dorlalio.dolamall.module.home.view.HomeBannerLayout
import com.dorlalio.dolamall.module.home.view.HomeNavigationLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Description 首页
 */
class HomeFragment : BaseFragment<HomePresenter>(), HomeView {
    /**
     * Set in initWidget; a show call that arrives before initWidget has run throws.
     */
    lateinit var homeBannerLayout: HomeBannerLayout
    lateinit var homeNavigationLayout: HomeNavigationLayout
    lateinit var homeAdapter: HomeAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initWidget() {
        requireView().findViewById<SmartRefreshLayout>(R.id.homeRefreshLayout).apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener(HomeRefreshListener(this@HomeFragment))
        }
        requireView().findViewById<RecyclerView>(R.id.homeRecyclerViewLayout).apply {
            layoutManager = LinearLayoutManager(this@HomeFragment.context, RecyclerView.VERTICAL, false)
            addItemDecoration(HomeItemDecoration(this@HomeFragment))
            homeAdapter = HomeAdapter(null)
            // Headers are added in this order, so the banner sits above the navigation row;
            // context!! throws if the fragment has no context.
            homeBannerLayout = HomeBannerLayout(this@HomeFragment.context!!)
            homeAdapter.addHeaderView(homeBannerLayout)
            homeNavigationLayout = HomeNavigationLayout(this@HomeFragment.context!!)
            homeAdapter.addHeaderView(homeNavigationLayout)
            adapter = homeAdapter
        }
        // Both toolbar buttons share ToolbarClickListener and differ only by the 0 or 1 passed to
        // it.
        requireView().findViewById<TextView>(R.id.homeToolbarScan).setOnClickListener(ToolbarClickListener(0, this))
        requireView().findViewById<TextView>(R.id.homeToolbarMine).setOnClickListener(ToolbarClickListener(1, this))
    }

    override fun getPresenter(): HomePresenter {
        return HomePresenterImpl(this)
    }

    override fun initData() {
        requirePresenter().loadData(true)
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.homeRefreshLayout).apply {
            finishRefresh()
        }
    }

    /**
     * With refresh false nothing changes; otherwise the whole list replaces the adapter's data.
     */
    override fun showListData(refresh: Boolean, data: List<HomeBaseBean?>?) {
        if (refresh) {
            homeAdapter.setList(data as MutableList<HomeBaseBean>?)
        }
    }

    /**
     * Unlike the other two show methods, refresh is ignored here and every call resets the
     * banners.
     */
    override fun showBanners(refresh: Boolean, data: List<HomeBanner?>?) {
        homeBannerLayout.setData(data as List<HomeBanner>?)
    }

    /**
     * Navigation items go into the header layout's own adapter, not homeAdapter.
     */
    override fun showNavigation(refresh: Boolean, data: List<HomeNavigation?>?) {
        if (refresh) {
            homeNavigationLayout.adapter.setList(data as MutableList<HomeNavigation>?)
        }
    }
}
