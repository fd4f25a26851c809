/*
 * Lays out a goods card with the second list-item layout, a rounded background and 10dp by 8dp
 * padding; the home and recommend cards extend it and change single settings.
 */
package com.dorlalio.dolamall.module.goods.list.item

import android.content.Context
import android.util.AttributeSet
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ext.setVisible
import common.util.AppUtils

open class GoodsItemView2 : BaseGoodsItemView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun getLayoutId() = R.layout.layout_goods_list_item2

    override fun initView() {
        setBackgroundResource(R.drawable.shape_goods_item_8_bg)
        setPadding(AppUtils.dp2px(10f), AppUtils.dp2px(8f), AppUtils.dp2px(10f), AppUtils.dp2px(8f))
    }

    override fun updateExtraViews() {
        // Marks the shade as selected and hides the buy count whenever that view exists, whatever
        // the goods data holds.
        goodsListItemShade?.isSelected = true
        goodsListItemBuyNum?.let{
            it.setVisible(false)
        }
    }

    /**
     * Stats show for every subclass except the home card; the recommend card sets this back to
     * true.
     */
    override fun isStatsVisible() = this !is GoodsItemViewForHome

}
