/*
 * Shows three images from a bound item's block list and sends taps to openBlockOpt. The click
 * listeners are created once in each constructor and hold only an index and this view. bindData
 * stores the item in threeImage, and each tap reads that field when it happens, so taps follow the
 * most recently bound item without listeners being reset. Before the first bind, threeImage is
 * null and taps do nothing.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeThreeImage2
import kotlinx.android.synthetic.main.layout_home_three_image2.view.*

class HomeThreeImageLayout2 : HomeItemBaseLayout<HomeBaseBean> {

    // Shared state between bindData, which writes it, and ThreeImageClickListener, which reads it
    // on each tap; null until the first bind.
    private var threeImage: HomeThreeImage2? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_home_three_image2, this)

        // Indices 0, 1 and 2 pair Pic1, Pic2 and Pic3 with the blocks loaded into them in
        // bindData, so both orderings must change together.
        homeItemThreeImage2Pic1.setOnClickListener(ThreeImageClickListener(0, this))
        homeItemThreeImage2Pic2.setOnClickListener(ThreeImageClickListener(1, this))
        homeItemThreeImage2Pic3.setOnClickListener(ThreeImageClickListener(2, this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.layout_home_three_image2, this)

        homeItemThreeImage2Pic1.setOnClickListener(ThreeImageClickListener(0, this))
        homeItemThreeImage2Pic2.setOnClickListener(ThreeImageClickListener(1, this))
        homeItemThreeImage2Pic3.setOnClickListener(ThreeImageClickListener(2, this))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        View.inflate(context, R.layout.layout_home_three_image2, this)

        homeItemThreeImage2Pic1.setOnClickListener(ThreeImageClickListener(0, this))
        homeItemThreeImage2Pic2.setOnClickListener(ThreeImageClickListener(1, this))
        homeItemThreeImage2Pic3.setOnClickListener(ThreeImageClickListener(2, this))
    }

    override fun bindData(item: HomeBaseBean) {
        // The cast throws for any other HomeBaseBean subtype, and the field is assigned before the
        // size check, so it holds the item even when the row is hidden.
        threeImage = item as HomeThreeImage2
        val blockList = threeImage?.blockList
        // A null list or one with fewer than three blocks hides the row. Otherwise indices 0 to 2
        // are read directly, so at least three blocks are required.
        if (blockList == null || blockList.size < 3) {
            visibility = View.GONE
        } else {
            // A list of four blocks shows the row, and block 3 is neither displayed nor reachable
            // by a tap.
            visibility = View.VISIBLE
            // 第一列
            val block0 = blockList[0]
            homeItemThreeImage2Pic1.loadImage(block0.block_value)

            // 第二列
            val block1 = blockList[1]
            homeItemThreeImage2Pic2.loadImage(block1.block_value)

            // 第三列
            val block2 = blockList[2]
            homeItemThreeImage2Pic3.loadImage(block2.block_value)

        }
    }

    // Opens the block at the given index once data has been bound
    private class ThreeImageClickListener(
        private val index: Int,
        private val owner: Any
    ) : OnClickListener {
        /**
         * The class is nested rather than inner, so it reaches the private threeImage by casting
         * owner back to HomeThreeImageLayout2. An index outside 0 to 2 matches no branch, and the
         * tap is ignored.
         */
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    (owner as HomeThreeImageLayout2).apply {
                        // If threeImage is set but its blockList is null, the safe calls yield
                        // null and openBlockOpt is still called with null.
                        threeImage?.let { openBlockOpt(it.blockList?.get(0)?.block_opt) }
                    }
                }
                1 -> {
                    (owner as HomeThreeImageLayout2).apply {
                        threeImage?.let { openBlockOpt(it.blockList?.get(1)?.block_opt) }
                    }
                }
                2 -> {
                    (owner as HomeThreeImageLayout2).apply {
                        threeImage?.let { openBlockOpt(it.blockList?.get(2)?.block_opt) }
                    }
                }
            }
        }

    }

}
