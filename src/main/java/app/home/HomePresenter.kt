/*
 * Home presenter contract: BasePresenter over HomeView and HomeModel, plus one load call.
 */
package app.home

import app.mvp.BasePresenter

abstract class HomePresenter(v: HomeView, model: HomeModel) : BasePresenter<HomeView, HomeModel>(v, model) {
    /**
     * 请求服务器数据
     */
    abstract fun loadData(refresh: Boolean)
}
