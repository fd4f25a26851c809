/*
 * Recommend card: reuses the second card layout but hides both new-user prices and turns stats on,
 * overriding the parent rule that ties stats visibility to the home type.
 */
package com.dorlalio.dolamall.module.goods.list.item

import android.content.Context
import android.util.AttributeSet

class GoodsItemViewForRecommend : GoodsItemView2 {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun isNewUserPrice1Visible() = false

    override fun isNewUserPrice2Visible() = false

    override fun isStatsVisible() = true

}
