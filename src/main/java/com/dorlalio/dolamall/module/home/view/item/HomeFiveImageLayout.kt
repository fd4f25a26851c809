/*
 * A home-page item that shows five image blocks. Each constructor inflates the layout and gives
 * each image a BlockClickListener with a fixed index. bindData casts the bean to HomeFiveImage,
 * stores it in image, then either hides the layout or loads each block's block_value into its
 * image view. A click reads the stored bean at the listener's index and passes that block's
 * block_opt to openBlockOpt from HomeItemBaseLayout.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.bean.home.HomeFiveImage
import com.dorlalio.dolamall.module.home.view.HomeImageView
import app.util.ViewUtils

class HomeFiveImageLayout : HomeItemBaseLayout<HomeBaseBean> {

    /**
     * Null until the first bindData. Listeners read it at click time, so a later bind changes what
     * each click opens.
     */
    private var image: HomeFiveImage? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_home_five_image, this)
        // Indexes 0 to 4 map to pic1 to pic5. They must follow the same order bindData uses to
        // load the images.
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic1).setOnClickListener(BlockClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic2).setOnClickListener(BlockClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic3).setOnClickListener(BlockClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic4).setOnClickListener(BlockClickListener(3, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic5).setOnClickListener(BlockClickListener(4, this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.layout_home_five_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic1).setOnClickListener(BlockClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic2).setOnClickListener(BlockClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic3).setOnClickListener(BlockClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic4).setOnClickListener(BlockClickListener(3, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic5).setOnClickListener(BlockClickListener(4, this))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        View.inflate(context, R.layout.layout_home_five_image, this)
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic1).setOnClickListener(BlockClickListener(0, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic2).setOnClickListener(BlockClickListener(1, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic3).setOnClickListener(BlockClickListener(2, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic4).setOnClickListener(BlockClickListener(3, this))
        findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic5).setOnClickListener(BlockClickListener(4, this))
    }

    override fun bindData(bean: HomeBaseBean) {
        // Any other HomeBaseBean makes this cast throw ClassCastException. image has just been
        // assigned, so the !! on the next line does not fail.
        this.image = bean as HomeFiveImage
        val itemList = image!!.blockList
        // A null list or one with fewer than five entries hides the layout, since five entries
        // are read by fixed index. The other branch shows it.
        if (itemList == null || itemList.size < 5) {
            // Images loaded by an earlier bind are not cleared; the whole layout is simply taken
            // out of view.
            this.visibility = GONE
        } else {
            // This must be set again because the same view may have been hidden by an earlier bind
            // that had a short list.
            this.visibility = VISIBLE
            // Entries after the fifth are ignored.
            itemList[0].let {
                ViewUtils.loadImage(findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic1), it.block_value)
            }
            itemList[1].let {
                ViewUtils.loadImage(findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic2), it.block_value)
            }
            itemList[2].let {
                ViewUtils.loadImage(findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic3), it.block_value)
            }
            itemList[3].let {
                ViewUtils.loadImage(findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic4), it.block_value)
            }
            itemList[4].let {
                ViewUtils.loadImage(findViewById<HomeImageView>(ViewIds.homeItemFiveImagePic5), it.block_value)
            }
        }
    }

    /** 点击事件 */
    class BlockClickListener(private val index: Int, private val layout: HomeFiveImageLayout) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Uses the bean stored by bindData, so clicks before the first bind do nothing. A null
            // blockList passes a null option on.
            layout.image?.let {
                // The layout is GONE whenever the list has fewer than five entries, so while it
                // can be tapped, index 0 to 4 is within the list bound at that time.
                layout.openBlockOpt(it.blockList?.get(index)?.block_opt)
            }
        }
    }
}
