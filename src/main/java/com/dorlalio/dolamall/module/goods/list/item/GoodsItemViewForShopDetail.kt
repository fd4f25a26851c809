/*
 * Shop-detail card on the first list-item layout: reports 2 as the goods-name minimum line count
 * and hides the second new-user price.
 */
package com.dorlalio.dolamall.module.goods.list.item

import android.content.Context
import android.util.AttributeSet

class GoodsItemViewForShopDetail : GoodsItemView1 {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun getGoodsNameMinLine() = 2

    override fun isNewUserPrice2Visible() = false
}
