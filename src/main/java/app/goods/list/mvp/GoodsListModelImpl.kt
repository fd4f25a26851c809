/*
 * Fetches goods pages by creating a GoodsApi service through ServiceFactory on each call and
 * forwarding the arguments to searchGoods.
 */
package app.goods.list.mvp

import com.dorlalio.dolamall.bean.goods.GoodsListResult
import app.goods.api.GoodsApi
import app.http.ServiceFactory
import io.reactivex.rxjava3.core.Observable

class GoodsListModelImpl : GoodsListModel {

    override fun loadGoodsList(page: Int, sort: String?, filter: String?, categoryId: Int?, params: Map<String, String>): Observable<GoodsListResult> {
        // The page size is fixed at 20 here.
        return ServiceFactory.create(GoodsApi::class.java).searchGoods(page, 20, sort, filter, categoryId, params)
    }
}
