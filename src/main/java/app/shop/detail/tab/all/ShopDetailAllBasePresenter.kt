/*
 * Presenter contract for the all-goods tab: it loads a page and says whether that page replaces
 * the list.
 */
package app.shop.detail.tab.all

import app.mvp.BasePresenter
import app.shop.detail.ShopDetailModel

abstract class ShopDetailAllBasePresenter(v: ShopDetailAllView, m: ShopDetailModel)
    : BasePresenter<ShopDetailAllView, ShopDetailModel>(v, m) {
    abstract fun loadGoods(refresh: Boolean, pageNo: Int)
}
