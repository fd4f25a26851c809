/*
 * Callbacks the presenter uses to fill the home screen; every shown caller passes refresh as true,
 * whatever loadData received.
 */
package app.home

import com.dorlalio.baselibrary.mvp.BaseView
import com.dorlalio.dolamall.bean.home.HomeBanner
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeNavigation

/**
 * Description 首页视图
 */
interface HomeView : BaseView {
    fun showListData(refresh: Boolean, data: List<HomeBaseBean?>?)
    fun showBanners(refresh: Boolean, data: List<HomeBanner?>?)
    fun showNavigation(refresh: Boolean, data: List<HomeNavigation?>?)
}
