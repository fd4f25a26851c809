/*
 * Callback the home-tab presenter uses to hand goods, possibly null, to the screen.
 */
package app.shop.detail.home

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.goods.Goods

interface ShopDetailHomeView : PresenterView {
    fun showGoods(
        refresh: Boolean,
        goods: List<Goods>?
    )
}
