/*
 * Binds a home item's block list to a row of three images. bindData hides the row unless at least
 * three blocks exist, then loads each block's block_value into one image and sets that image's
 * click to call openBlockOpt with the same block's block_opt.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeThreeImage
import kotlinx.android.synthetic.main.layout_home_three_image.view.*

class HomeThreeImageLayout : HomeItemBaseLayout<HomeBaseBean> {

    constructor(context: Context) : super(context) {
        // Each constructor inflates the same layout into this view, and bindData relies on the
        // inflated image children being present.
        View.inflate(context, R.layout.layout_home_three_image, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.layout_home_three_image, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        View.inflate(context, R.layout.layout_home_three_image, this)
    }

    override fun bindData(item: HomeBaseBean) {
        // The cast throws ClassCastException for any other HomeBaseBean subtype, so only
        // HomeThreeImage items may be bound here.
        val threeImage = item as HomeThreeImage
        val blockList = threeImage.blockList
        // A null list or one with fewer than three blocks hides the whole row rather than leaving
        // blank images, since indices 0, 1 and 2 are read directly.
        if (blockList == null || blockList.size < 3) {
            visibility = View.GONE
        } else {
            // With five blocks the row is shown and blocks 3 and 4 are ignored; with two it stays
            // hidden.
            visibility = View.VISIBLE
            // 第一列
            val block0 = blockList[0]
            homeItemThreeImagePic1.apply {
                loadImage(block0.block_value)
                // Listeners are replaced on every bind and capture this call's blockList, so a tap
                // uses the blocks from the most recent bind.
                setOnClickListener { openBlockOpt(blockList[0].block_opt) }
            }

            // 第二列
            val block1 = blockList[1]
            homeItemThreeImagePic2.apply {
                loadImage(block1.block_value)
                setOnClickListener { openBlockOpt(blockList[1].block_opt) }
            }

            // 第三列
            val block2 = blockList[2]
            homeItemThreeImagePic3.apply {
                loadImage(block2.block_value)
                setOnClickListener { openBlockOpt(blockList[2].block_opt) }
            }

        }
    }

}
