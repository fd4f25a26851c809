/*
 * Declares the three home-page requests, each an Observable of one list: navigation entries,
 * banners and page section beans.
 */
package app.home

import app.mvp.Model
import com.dorlalio.dolamall.bean.home.HomeBanner
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeNavigation
import io.reactivex.rxjava3.core.Observable

interface HomeModel : Model {
    fun requestNavigation(): Observable<List<HomeNavigation>>
    fun requestBanners(): Observable<List<HomeBanner>>
    fun requestListData(): Observable<List<HomeBaseBean>>
}
