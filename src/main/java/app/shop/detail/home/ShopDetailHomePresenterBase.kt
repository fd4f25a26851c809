/*
 * Presenter contract for the shop home tab; subclasses fetch goods in loadData.
 */
package app.shop.detail.home

import app.mvp.BasePresenter
import app.shop.detail.ShopDetailModel

abstract class ShopDetailHomePresenterBase(
    view: ShopDetailHomeView,
    model: ShopDetailModel
) : BasePresenter<ShopDetailHomeView, ShopDetailModel>(view, model) {

    abstract fun loadData()
}
