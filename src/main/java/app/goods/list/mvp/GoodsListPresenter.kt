/*
 * Abstract presenter for a goods list that ties a GoodsListView to a GoodsListModel and leaves
 * paging, sort, filter and keyword state to subclasses.
 */
package app.goods.list.mvp

import app.mvp.BasePresenter

abstract class GoodsListPresenter(v: GoodsListView, m: GoodsListModel) : BasePresenter<GoodsListView, GoodsListModel>(v, m) {

    abstract fun getPageNumber(): Int

    abstract fun getPageSize(): Int

    /**
     * 排序值
     */
    abstract fun getSortKey(): String?

    /**
     * 过滤key
     */
    abstract fun getFilterKey(): String?

    /**
     * 搜索关键字
     */
    abstract fun getKeyword(): String?

    abstract fun requestGoods(refresh: Boolean, sort: Int, categoryId: Int, loading: Boolean)

    abstract fun setSortKey(key: String)

    /**
     * Unlike setSortKey, this accepts null, so the filter can be cleared.
     */
    abstract fun setFilterKey(key: String?)
}
