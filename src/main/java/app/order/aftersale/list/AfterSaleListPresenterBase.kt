/*
 * Abstract presenter binding AfterSaleListView to AfterSaleListModel. It requires a paged list
 * load and a detail load driven by an Intent.
 */
package app.order.aftersale.list

import android.content.Intent
import app.mvp.BasePresenter

abstract class AfterSaleListPresenterBase(v: AfterSaleListView, m: AfterSaleListModel) :
    BasePresenter<AfterSaleListView, AfterSaleListModel>(v, m) {

    abstract fun loadList(page: Int)

    /** 加载详情 */
    abstract fun loadDetail(intent: Intent)
}
