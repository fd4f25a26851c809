/*
 * Shows a home-page block of four large pictures and opens the action of the matching block when
 * one is tapped. Each constructor inflates the layout into this view. It then gives each picture a
 * ClickListener holding its slot, 0 to 3, and a reference back to the layout. bindData stores the
 * bean in imageItem and hides the view for a null or empty block list. Otherwise it loads the
 * block_value of each present block into its picture. A later click looks up the same slot in
 * imageItem and passes that block's block_opt to openBlockOpt, so a tap before any bindData finds
 * imageItem null and does nothing.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeFourBigImage
import com.dorlalio.dolamall.module.home.view.HomeImageView
import com.dorlalio.dolamall.ext.loadImage

class HomeFourBigImageLayout : HomeItemBaseLayout<HomeFourBigImage> {
    /**
     * This is separate from the base class's item and is set only inside bindData. The listeners
     * read it at click time, so they see the most recently bound bean rather than the one present
     * when they were created.
     */
    var imageItem: HomeFourBigImage? = null

    /**
     * This constructor is used when the view is built in code. Inflation must come first because
     * the findViewById calls below search the children it attaches to this view.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.layout_home_four_big_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic1)
            .setOnClickListener(ClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic2)
            .setOnClickListener(ClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic3)
            .setOnClickListener(ClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic4)
            .setOnClickListener(ClickListener(3, this))
    }

    /**
     * This constructor is used for inflation from XML and does the same setup as the one-argument
     * constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.layout_home_four_big_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic1)
            .setOnClickListener(ClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic2)
            .setOnClickListener(ClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic3)
            .setOnClickListener(ClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic4)
            .setOnClickListener(ClickListener(3, this))
    }

    /**
     * This constructor is used for XML with a default style attribute and repeats the same setup,
     * so any change to the picture wiring has to be made in all three constructors.
     */
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        View.inflate(getContext(), R.layout.layout_home_four_big_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic1)
            .setOnClickListener(ClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic2)
            .setOnClickListener(ClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic3)
            .setOnClickListener(ClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic4)
            .setOnClickListener(ClickListener(3, this))
    }

    override fun bindData(item: HomeFourBigImage) {
        imageItem = item

        val blockList = item.blockList
        if (blockList == null || blockList.isEmpty()) {
            // The bean is still stored in imageItem above, and a later bind with a non-empty list
            // makes the view VISIBLE again.
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // A non-empty list is read at indexes 0 to 3; a picture whose block is missing is
            // left as it is. Any extras are ignored.
            blockList.getOrNull(0)?.apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic1).loadImage(
                    block_value
                )
            }

            blockList.getOrNull(1)?.apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic2).loadImage(
                    block_value
                )
            }

            blockList.getOrNull(2)?.apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic3).loadImage(
                    block_value
                )
            }

            blockList.getOrNull(3)?.apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourBigImagePic4).loadImage(
                    block_value
                )
            }

        }
    }

    /** Opens the block at [index] of the bound item when a picture is clicked. */
    class ClickListener(val index: Int, val target: Any) : OnClickListener {
        override fun onClick(v: View?) {
            // Each branch reads the block at this listener's own slot from the current imageItem.
            // For example, tapping the third picture (index 2) of a bean with only two blocks
            // gives a null getOrNull(2), so nothing opens.
            when (index) {
                0 -> {
                    // The cast holds because every constructor passes this layout as the target.
                    val target = target as HomeFourBigImageLayout

                    target.imageItem?.blockList?.getOrNull(0)?.apply {
                        target.openBlockOpt(block_opt)
                    }

                }
                1 -> {
                    val target = target as HomeFourBigImageLayout
                    target.imageItem?.blockList?.getOrNull(1)?.apply {
                        target.openBlockOpt(block_opt)
                    }
                }
                2 -> {
                    val target = target as HomeFourBigImageLayout
                    target.imageItem?.blockList?.getOrNull(2)?.apply {
                        target.openBlockOpt(block_opt)
                    }
                }
                3 -> {
                    val target = target as HomeFourBigImageLayout
                    target.imageItem?.blockList?.getOrNull(3)?.apply {
                        target.openBlockOpt(block_opt)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

}
