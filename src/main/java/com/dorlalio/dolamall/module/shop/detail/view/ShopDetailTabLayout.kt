/*
 * A vertical, centred `LinearLayout` that inflates the shop-detail tab layout into itself and lets
 * callers set its title text. All three constructors apply the same orientation, gravity and
 * inflation, so the tab looks the same however it is created.
 */
package com.dorlalio.dolamall.module.shop.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlalio.dolamall.R

class ShopDetailTabLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(getContext(), R.layout.layout_shop_detail_tab, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(getContext(), R.layout.layout_shop_detail_tab, this)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(getContext(), R.layout.layout_shop_detail_tab, this)
    }

    /**
     * The view is looked up on every call, so the inflated layout must contain
     * `shopDetailTabTitle`.
     */
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.shopDetailTabTitle).text = title
    }
}
