/*
 * View contract for a goods list screen that receives loaded result pages and plain messages.
 */
package app.goods.list.mvp

import com.dorlalio.dolamall.bean.goods.GoodsListResult
import app.mvp.PresenterView

interface GoodsListView : PresenterView {

    /**
     * 显示商品列表
     */
    fun showGoodsList(refresh: Boolean, append: Boolean, result: GoodsListResult?, spanSizeLookup: Any?)

    fun showMessage(message: String?)
}
