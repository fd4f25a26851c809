/*
 * Callbacks the presenter uses to hand the loaded shop and its follow state to the screen.
 */
package app.shop.detail

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.shop.Shop

interface ShopDetailView: PresenterView {

    fun onShopLoaded(refresh: Boolean, shop: Shop?)

    fun onCollectionStatusChanged(refresh: Boolean, collected: Boolean)

}
