/*
 * Shows one large image taken from the first block of the bound item. init inflates the layout and
 * attaches a HomeSingleBigImageClickListener to the picture. That listener reads the layout's item
 * at click time rather than holding its own copy, so one listener serves every later bind. Only
 * block_value is used here; the listener uses block_opt.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeSingleBigImage
import kotlinx.android.synthetic.main.layout_home_single_big_image.view.*

/**
 * 大图
 */
class HomeSingleBigImageLayout : HomeItemBaseLayout<HomeSingleBigImage> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    init {
        View.inflate(context, R.layout.layout_home_single_big_image, this)
        homeItemSingleBigImagePic.setOnClickListener(HomeSingleBigImageClickListener(this))
    }

    override fun bindData(item: HomeSingleBigImage) {
        // A null or empty list, or a null first value, passes null to loadImage.
        homeItemSingleBigImagePic.loadImage(item.blockList?.firstOrNull()?.block_value)
    }
}
