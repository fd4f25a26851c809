/*
 * Collection card built on the first list-item card: after the parent's extra-view update, it
 * reloads the goods image from goods_img and then hides the shade, so the shade ends hidden
 * whatever the parent set.
 */
package com.dorlalio.dolamall.module.goods.list.item

import android.content.Context
import android.util.AttributeSet
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.ext.setVisible

class GoodsItemViewForCollection : GoodsItemView1 {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun updateExtraViews() {
        super.updateExtraViews()
        goodsImageView?.loadImage(goods?.goods_img)
        goodsListItemShade?.setVisible(false)
    }
}
