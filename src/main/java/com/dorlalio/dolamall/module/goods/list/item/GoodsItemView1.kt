/*
 * Concrete list row that uses layout_goods_list_item1 with a white background. After each bind it
 * sets a minimum name height, clears the shade's selected state and lets showBuyNum decide whether
 * the buy count is visible. It hides the stats for GoodsItemViewForCollection and keeps the first
 * new-user badge hidden.
 */
package com.dorlalio.dolamall.module.goods.list.item

import android.content.Context
import android.util.AttributeSet
import com.dorlalio.dolamall.R
import app.util.ViewUtils

open class GoodsItemView1 : BaseGoodsItemView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr)

    override fun initView() {
        background = context.getDrawable(R.color.white)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_goods_list_item1
    }

    /**
     * Read only in updateExtraViews, so a change takes effect on the next bind, and it decides the
     * buy count's visibility over the isStatsVisible result.
     */
    var showBuyNum = true

    /**
     * Open so that subclasses can change the name's minimum line count.
     */
    open fun getGoodsNameMinLine() = 2

    override fun updateExtraViews() {
        goodsListItemName?.minLines = getGoodsNameMinLine()
        goodsListItemShade?.isSelected = false
        goodsListItemBuyNum?.let {
            ViewUtils.setVisible(it, showBuyNum)
        }
    }

    override fun isStatsVisible(): Boolean {
        return this !is GoodsItemViewForCollection
    }

    override fun isNewUserPrice1Visible(): Boolean {
        return false
    }
}
