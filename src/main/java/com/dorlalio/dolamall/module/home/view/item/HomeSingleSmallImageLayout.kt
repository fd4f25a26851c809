/*
 * Shows one small image from the first block of the bound item. init inflates the layout and
 * attaches a HomeSingleSmallImageClickListener. On click, that listener reads the layout's item
 * and opens the first block's block_opt.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeSingleSmallImage
import kotlinx.android.synthetic.main.layout_home_single_small_image.view.*

class HomeSingleSmallImageLayout : HomeItemBaseLayout<HomeSingleSmallImage> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    init {
        View.inflate(context, R.layout.layout_home_single_small_image, this)
        // One listener, created once, serves every bind, because it looks the item up on each
        // click.
        homeItemSingleSmallImagePic.setOnClickListener(HomeSingleSmallImageClickListener(this))
    }

    override fun bindData(item: HomeSingleSmallImage) {
        // Only the first block is shown; a null list or value passes null to loadImage.
        homeItemSingleSmallImagePic.loadImage(item.blockList?.firstOrNull()?.block_value)
    }
}
