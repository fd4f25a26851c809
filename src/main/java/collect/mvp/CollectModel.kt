package collect.mvp

import app.mvp.Model
import q.a.a.b.j
import t.h0

/**
 * Page numbers and sizes go to the server unchanged, with no bounds check here.
 */
interface CollectModel : Model {
    fun fetchCollectedShops(pageNo: Int, pageSize: Int) : j<h0>
    fun fetchCollectedGoods(pageNo: Int, pageSize: Int) : j<h0>
    fun cancelCollectedShop(shopId: Int) : j<h0>
}
