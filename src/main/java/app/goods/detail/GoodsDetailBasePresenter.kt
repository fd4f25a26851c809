/*
 * Declares the goods-id lookup, loading toggle and data load that each goods detail presenter must
 * supply.
 */
package app.goods.detail

import app.mvp.BasePresenter

abstract class GoodsDetailBasePresenter(v: GoodsDetailView, m: GoodsDetailModel): BasePresenter<GoodsDetailView, GoodsDetailModel>(v, m){
    abstract fun getGoodsId(): String?

    abstract fun showLoading(isLoading: Boolean)

    abstract fun loadData()
}
