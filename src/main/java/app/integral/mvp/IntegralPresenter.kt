/*
 * Presenter contract for the points screen, whose subclasses load one page on request.
 */
package app.integral.mvp

import app.mvp.BasePresenter

abstract class IntegralPresenter(v: IntegralView, m: IntegralModel) : BasePresenter<IntegralView, IntegralModel>(v, m) {

    /** 加载积分数据 */
    abstract fun loadPage(page: Int)

}
