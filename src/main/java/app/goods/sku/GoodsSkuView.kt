/*
 * View contract for the SKU screen, which hands out its GoodsSkuPresenter.
 */
package app.goods.sku

import app.mvp.PresenterView

interface GoodsSkuView: PresenterView {
    fun getSkuPresenter(): GoodsSkuPresenter
}
