/*
 * Fills a three-image home row from a HomeTwoOneImage item's first three blocks and sends taps to
 * openBlockOpt. The item is kept in twoOneImage, which bindData writes and
 * TwoOneImageClickListener reads at tap time. Because of this, the listeners are attached only
 * once per constructor and still use the latest data. Until bindData runs, taps have no effect.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeTwoOneImage
import kotlinx.android.synthetic.main.layout_home_two_one_image.view.*

class HomeTwoOneImageLayout : HomeItemBaseLayout<HomeBaseBean> {

    // Null until bindData runs; each listener looks it up on every click rather than keeping its
    // own copy.
    private var twoOneImage: HomeTwoOneImage? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_home_two_one_image, this)

        // The listener index selects which block a tap opens: 0 for the 1 image, 1 for the 2
        // image, and 2 for the 3 image, matching the loads in bindData.
        homeItemTwoOne1Image.setOnClickListener(TwoOneImageClickListener(0, this))
        homeItemTwoOne2Image.setOnClickListener(TwoOneImageClickListener(1, this))
        homeItemTwoOne3Image.setOnClickListener(TwoOneImageClickListener(2, this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.layout_home_two_one_image, this)

        homeItemTwoOne1Image.setOnClickListener(TwoOneImageClickListener(0, this))
        homeItemTwoOne2Image.setOnClickListener(TwoOneImageClickListener(1, this))
        homeItemTwoOne3Image.setOnClickListener(TwoOneImageClickListener(2, this))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        View.inflate(context, R.layout.layout_home_two_one_image, this)

        homeItemTwoOne1Image.setOnClickListener(TwoOneImageClickListener(0, this))
        homeItemTwoOne2Image.setOnClickListener(TwoOneImageClickListener(1, this))
        homeItemTwoOne3Image.setOnClickListener(TwoOneImageClickListener(2, this))
    }

    override fun bindData(item: HomeBaseBean) {
        // The cast throws ClassCastException if the item is not a HomeTwoOneImage, and the item is
        // stored whatever the size check later decides.
        twoOneImage = item as HomeTwoOneImage
        val blockList = twoOneImage?.blockList
        // A null list or one with fewer than three blocks hides the row. Otherwise indices 0 to 2
        // are read directly.
        if (blockList == null || blockList.size < 3) {
            visibility = View.GONE
        } else {
            // For example, a list of three blocks shows all three images, and a list of six still
            // shows only blocks 0 to 2.
            visibility = View.VISIBLE
            // 第一列
            val block0 = blockList[0]
            homeItemTwoOne1Image.loadImage(block0.block_value)

            // 第二列
            val block1 = blockList[1]
            homeItemTwoOne2Image.loadImage(block1.block_value)

            // 第三列
            val block2 = blockList[2]
            homeItemTwoOne3Image.loadImage(block2.block_value)
        }
    }

    // Opens the block at the given index once data has been bound
    private class TwoOneImageClickListener(
        private val index: Int,
        private val owner: Any
    ) : OnClickListener {
        /**
         * owner is typed Any and cast on each tap, so it must be the HomeTwoOneImageLayout that
         * created the listener. Through that reference the nested class reads the private
         * twoOneImage field.
         */
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    (owner as HomeTwoOneImageLayout).apply {
                        // A null blockList makes the chain evaluate to null, and openBlockOpt
                        // receives null rather than being skipped.
                        twoOneImage?.let { openBlockOpt(it.blockList?.get(0)?.block_opt) }
                    }
                }
                1 -> {
                    (owner as HomeTwoOneImageLayout).apply {
                        twoOneImage?.let { openBlockOpt(it.blockList?.get(1)?.block_opt) }
                    }
                }
                2 -> {
                    (owner as HomeTwoOneImageLayout).apply {
                        // The third image opens block 2, the last index that bindData requires
                        // before showing the row.
                        twoOneImage?.let { openBlockOpt(it.blockList?.get(2)?.block_opt) }
                    }
                }
            }
        }

    }

}
