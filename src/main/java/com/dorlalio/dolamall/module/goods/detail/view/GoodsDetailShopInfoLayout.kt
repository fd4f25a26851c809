/*
 * Inflates a vertical shop-info block and wires its "go" text view so that a click opens the shop
 * detail screen for whatever shop is assigned at that moment. The same setup runs in every
 * constructor, and clicks do nothing until shop has been set.
 */
package com.dorlalio.dolamall.module.goods.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.shop.Shop
import com.dorlalio.dolamall.module.shop.detail.ShopDetailActivity

class GoodsDetailShopInfoLayout : LinearLayout {
    /**
     * Read only when the click happens, so it can be assigned or replaced after the view is built.
     */
    var shop: Shop? = null

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_goods_detail_shop_info, this)

        findViewById<TextView>(ViewIds.goodsDetailShopInfoGo).setOnClickListener(GoToShopListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_goods_detail_shop_info, this)

        findViewById<TextView>(ViewIds.goodsDetailShopInfoGo).setOnClickListener(GoToShopListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_goods_detail_shop_info, this)

        findViewById<TextView>(ViewIds.goodsDetailShopInfoGo).setOnClickListener(GoToShopListener(this))
    }

    /**
     * Holds the layout rather than a shop, so it always sees the current shop; a shop with a null
     * shop_id is still opened, with a null id string.
     */
    private class GoToShopListener(private val layout: GoodsDetailShopInfoLayout) : OnClickListener {
        override fun onClick(v: View) {
            if (layout.shop != null) {
                ShopDetailActivity.start(
                    layout.context,
                    layout.shop!!.shop_id?.toString()
                )
            }
        }

    }
}
