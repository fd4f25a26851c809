/*
 * Home card: keeps the second card's setup and its hidden stats, then sets the goods name to
 * exactly two lines.
 */
package com.dorlalio.dolamall.module.goods.list.item

import android.content.Context
import android.util.AttributeSet

class GoodsItemViewForHome : GoodsItemView2 {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun initView() {
        super.initView()
        goodsListItemName?.setLines(2)
    }
}
