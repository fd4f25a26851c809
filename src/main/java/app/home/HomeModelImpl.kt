/*
 * Fetches the home data through a HomeApi service that ServiceFactory builds on each call.
 * Navigation and banners come back as lists, while the page arrives as a Home whose page_data is a
 * JSON array of sections. requestListData turns each section into a bean through
 * HomeBaseBean.build, keyed on tpl_id.
 */
package app.home

import android.util.Log
import app.home.api.HomeApi
import app.http.ServiceFactory
import com.blankj.utilcode.util.LogUtils
import com.dorlalio.dolamall.bean.home.Home
import com.dorlalio.dolamall.bean.home.HomeBanner
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeNavigation
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray

/**
 * Description 首页数据实现类
 */
class HomeModelImpl : HomeModel {
    override fun requestNavigation(): Observable<List<HomeNavigation>> {
        return ServiceFactory.create(HomeApi::class.java).getNavigations("MOBILE")
    }

    override fun requestBanners(): Observable<List<HomeBanner>> {
        return ServiceFactory.create(HomeApi::class.java).getBanners("WAP")
    }

    override fun requestListData(): Observable<List<HomeBaseBean>> {
        return ServiceFactory.create(HomeApi::class.java).getHome()
                .flatMap<List<HomeBaseBean>>({ home: Home? ->
                    LogUtils.log(Log.DEBUG, HomeModelImpl::class.java.simpleName, home ?: "")
                    // On any parse failure the catch below resets this list, so the stream emits
                    // an empty list instead of an error.
                    var baseList: MutableList<HomeBaseBean> = ArrayList()
                    try {
                        if (home != null) {
                            val pageData = home.page_data
                            if (pageData != null) {
                                val jsonArray = JSONArray(pageData)
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    // optJSONObject gives null for an element that is not an
                                    // object; the optInt call then throws and lands in the catch.
                                    val jsonObject = jsonArray.optJSONObject(i)
                                    // A missing tpl_id reads as 0; sections for which build
                                    // returns null are skipped, so the list can be shorter than
                                    // the array.
                                    val id = jsonObject.optInt("tpl_id")
                                    val bean = HomeBaseBean.build(id, jsonObject.toString())
                                    if (bean != null) baseList.add(bean)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.log(Log.DEBUG, HomeModelImpl::class.java.simpleName, e.message)
                        baseList = ArrayList()
                    }
                    Observable.just(baseList)
                }, false, Int.MAX_VALUE)
    }
}
