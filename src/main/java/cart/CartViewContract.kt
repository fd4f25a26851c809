/*
 * Display callbacks a cart presenter drives, covering the empty state, refresh, goods listing and
 * submit outcome.
 */
package cart

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.goods.Goods
import com.dorlalio.dolamall.bean.order.SubmitBean

interface CartViewContract : PresenterView {

    fun showEmpty()

    fun showSubmitResult(result: SubmitBean)

    fun showCartRefresh()

    fun showCartGoods(goodsList: List<Goods>)
}
