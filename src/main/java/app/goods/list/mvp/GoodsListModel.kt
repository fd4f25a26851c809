/*
 * Model contract for fetching one page of goods by sort, filter, category and extra query
 * parameters, returned as an Observable.
 */
package app.goods.list.mvp

import com.dorlalio.dolamall.bean.goods.GoodsListResult
import app.mvp.Model
import io.reactivex.rxjava3.core.Observable

/**
 * 分类商品列表
 */
interface GoodsListModel : Model {
    fun loadGoodsList(page: Int, sort: String?, filter: String?, categoryId: Int?, params: Map<String, String>): Observable<GoodsListResult>
}
