/*
 * Base for goods screens: each getSkuPresenter call hands back a new GoodsBasePresenter that uses
 * this activity as its SKU view.
 */
package com.dorlalio.dolamall.module.goods.base

import com.dorlalio.dolamall.app.DorlaLioThirdActivity
import app.goods.sku.GoodsSkuPresenter
import app.goods.sku.GoodsSkuView
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView

abstract class GoodsBaseActivity<P : BasePresenter<out PresenterView, out Model>> :
    DorlaLioThirdActivity<P>(), GoodsSkuView {

    override fun getSkuPresenter(): GoodsSkuPresenter {
        return GoodsBasePresenter(this)
    }
}
