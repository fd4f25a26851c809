package app.goods.list.mvp

import app.mvp.BasePresenter

abstract class GoodsListPresenter(v: GoodsListView, m: GoodsListModel) : BasePresenter<GoodsListView, GoodsListModel>(v, m) {

    abstract val pageNumber: Int

    abstract val pageSize: Int

    /**
     * 排序值
     */
    abstract val sortKey: String?

    /**
     * 过滤key
     */
    abstract val filterKey: String?

    /**
     * 搜索关键字
     */
    abstract val keyword: String?

    /**
     * sort is an Int here, while the model takes a String sort.
     */
    abstract fun requestGoods(refresh: Boolean, sort: Int, categoryId: Int, loading: Boolean)

    abstract fun setSortKey(key: String)

    abstract fun setFilterKey(key: String?)
}
