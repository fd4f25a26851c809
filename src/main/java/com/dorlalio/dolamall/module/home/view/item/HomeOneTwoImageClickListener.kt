/*
 * Handles clicks on the three tiles of HomeOneTwoImageLayout. The index given at construction
 * picks which block's block_opt is passed to the layout's openBlockOpt.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.view.View

class HomeOneTwoImageClickListener(
    private val index: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target is cast on every click, so it must be a HomeOneTwoImageLayout. image is only set
        // when there are three or more blocks, so indexes 0 to 2 are in range.
        when (index) {
            0 -> (target as HomeOneTwoImageLayout).image?.let {
                target.openBlockOpt(it.blockList?.get(0)?.block_opt)
            }
            1 -> (target as HomeOneTwoImageLayout).image?.let {
                target.openBlockOpt(it.blockList?.get(1)?.block_opt)
            }
            2 -> (target as HomeOneTwoImageLayout).image?.let {
                target.openBlockOpt(it.blockList?.get(2)?.block_opt)
            }
            else -> throw NullPointerException()
        }
    }
}
