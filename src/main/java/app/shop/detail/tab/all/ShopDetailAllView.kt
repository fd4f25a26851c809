/*
 * View callback that receives a loaded goods page and whether it refreshes.
 */
package app.shop.detail.tab.all

import com.dorlalio.dolamall.bean.goods.Goods
import app.mvp.PresenterView

interface ShopDetailAllView : PresenterView {
    fun updateGoods(success: Boolean, refresh: Boolean, goods: MutableList<Goods>?)
}
