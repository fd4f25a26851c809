/*
 * Presenter contract tying ShopDetailView to ShopDetailModel, with shop id lookup, follow-status
 * check and detail loading.
 */
package app.shop.detail

import app.mvp.BasePresenter

abstract class ShopDetailPresenter(view: ShopDetailView, model: ShopDetailModel)
    : BasePresenter<ShopDetailView, ShopDetailModel>(view, model) {

    abstract fun getShopId(): Int

    abstract fun checkFavoriteStatus()

    abstract fun loadShopDetail(refresh: Boolean)

}
