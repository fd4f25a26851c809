/*
 * Shows a home-page block of four small pictures and opens the action of a block when its picture
 * is tapped. The three constructors inflate the same layout and attach a ClickListener to each
 * picture, numbered 0 to 3, pointing back at this layout. bindData records the bean in imageItem,
 * collapses the view when the block list is null or empty, and loads each available block_value
 * into the picture at the same position. On a tap, the listener reads the block at its slot from
 * imageItem at that moment and hands its block_opt to openBlockOpt.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeFourSmallImage
import com.dorlalio.dolamall.module.home.view.HomeImageView
import com.dorlalio.dolamall.ext.loadImage

class HomeFourSmallImageLayout : HomeItemBaseLayout<HomeFourSmallImage> {
    /**
     * The bean from the latest bindData call, read by ClickListener when a picture is tapped. It
     * stays null until the first bind, so earlier taps open nothing.
     */
    var imageItem: HomeFourSmallImage? = null

    /**
     * This is the code-built constructor. The layout is inflated before the lookups because
     * findViewById only finds the children that inflation adds to this view.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.layout_home_four_small_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic1)
            .setOnClickListener(ClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic2)
            .setOnClickListener(ClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic3)
            .setOnClickListener(ClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic4)
            .setOnClickListener(ClickListener(3, this))
    }

    /**
     * This XML constructor repeats the inflation and listener setup of the first constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.layout_home_four_small_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic1)
            .setOnClickListener(ClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic2)
            .setOnClickListener(ClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic3)
            .setOnClickListener(ClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic4)
            .setOnClickListener(ClickListener(3, this))
    }

    /**
     * This XML-with-style constructor does the same setup a third time, so the wiring must be kept
     * the same across all three constructors.
     */
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        View.inflate(getContext(), R.layout.layout_home_four_small_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic1)
            .setOnClickListener(ClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic2)
            .setOnClickListener(ClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic3)
            .setOnClickListener(ClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic4)
            .setOnClickListener(ClickListener(3, this))
    }

    override fun bindData(item: HomeFourSmallImage) {
        // The bean is stored before the emptiness check, so it is kept in imageItem even when the
        // view is hidden below.
        imageItem = item
        val blockList = item.blockList
        if (blockList == null || blockList.isEmpty()) {
            // GONE removes the block from layout entirely rather than leaving an empty gap.
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // Index 0 is read directly once the list is non-empty; indexes 1 to 3 are skipped
            // when those blocks are missing. Blocks past the fourth are not shown.
            blockList[0].apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic1).loadImage(
                    block_value
                )
            }

            blockList.getOrNull(1)?.apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic2).loadImage(
                    block_value
                )
            }

            blockList.getOrNull(2)?.apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic3).loadImage(
                    block_value
                )
            }

            blockList.getOrNull(3)?.apply {
                findViewById<HomeImageView>(ViewIds.homeItemFourSmallImagePic4).loadImage(
                    block_value
                )
            }
        }
    }

    /** Opens the block at [index] of the bound item when a picture is clicked. */
    class ClickListener(val index: Int, val target: Any) : OnClickListener {
        override fun onClick(v: View?) {
            // The index chooses which block to open, so the picture in slot 3 opens the fourth
            // block of the bound list, or nothing when the list has only three blocks.
            when (index) {
                0 -> {
                    // Every constructor passes this layout as the target, so this cast matches
                    // what is supplied.
                    val target = target as HomeFourSmallImageLayout

                    target.imageItem?.blockList?.get(0)?.apply {
                        target.openBlockOpt(block_opt)
                    }

                }
                1 -> {
                    val target = target as HomeFourSmallImageLayout
                    target.imageItem?.blockList?.getOrNull(1)?.apply {
                        target.openBlockOpt(block_opt)
                    }
                }
                2 -> {
                    val target = target as HomeFourSmallImageLayout
                    target.imageItem?.blockList?.getOrNull(2)?.apply {
                        target.openBlockOpt(block_opt)
                    }
                }
                3 -> {
                    val target = target as HomeFourSmallImageLayout
                    target.imageItem?.blockList?.getOrNull(3)?.apply {
                        target.openBlockOpt(block_opt)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

}
