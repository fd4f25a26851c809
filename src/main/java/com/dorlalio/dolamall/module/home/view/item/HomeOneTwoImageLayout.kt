/*
 * Shows one image plus two more as three clickable tiles. init inflates the layout and gives each
 * tile a HomeOneTwoImageClickListener with index 0, 1 or 2. bindData stores the item in image and
 * loads each block's block_value into the matching tile. The listeners read image at click time,
 * so a tap before the first full bind does nothing.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeOneTwoImage
import kotlinx.android.synthetic.main.layout_home_one_two_image.view.*

/**
 * 一张加两张图片
 */
class HomeOneTwoImageLayout : HomeItemBaseLayout<HomeOneTwoImage> {
    // Read by HomeOneTwoImageClickListener on each click, and null until a bind with three or more
    // blocks.
    var image: HomeOneTwoImage? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    init {
        View.inflate(context, R.layout.layout_home_one_two_image, this)
        homeItemOneTwo1.setOnClickListener(HomeOneTwoImageClickListener(0, this))
        homeItemOneTwo2.setOnClickListener(HomeOneTwoImageClickListener(1, this))
        homeItemOneTwo3.setOnClickListener(HomeOneTwoImageClickListener(2, this))
    }

    override fun bindData(item: HomeOneTwoImage) {
        val blockInfo = item.blockList
        // A null list or one with fewer than three blocks hides the whole layout and leaves the
        // image unchanged, since positions 0, 1 and 2 are read directly.
        if (blockInfo == null || blockInfo.size < 3) {
            visibility = View.GONE
        } else {
            // Set back to VISIBLE because a reused layout may have been hidden by an earlier short
            // list.
            visibility = View.VISIBLE
            image = item
            // Blocks after index 2 are ignored, so for a list of five only the first three are
            // shown.
            var blockItem = blockInfo[0]
            homeItemOneTwo1Image.loadImage(blockItem.block_value)
            blockItem = blockInfo[1]
            homeItemOneTwo2Image.loadImage(blockItem.block_value)
            blockItem = blockInfo[2]
            homeItemOneTwo3Image.loadImage(blockItem.block_value)
        }
    }
}
