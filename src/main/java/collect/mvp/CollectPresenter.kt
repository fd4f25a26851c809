/*
 * Abstract presenter that pairs CollectView with CollectModel and declares paged shop and goods
 * loads and shop cancellation.
 */
package collect.mvp

import app.mvp.BasePresenter

abstract class CollectPresenter(v: CollectView, m: CollectModel) : BasePresenter<CollectView, CollectModel>(v, m) {
    abstract fun loadShopPage(pageNo: Int)
    abstract fun loadGoodsPage(pageNo: Int)
    abstract fun cancelShopCollection(shopId: Int)
}
