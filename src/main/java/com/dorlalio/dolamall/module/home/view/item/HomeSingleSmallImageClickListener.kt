/*
 * On click, opens the first block's block_opt from the layout's current item. Any null or empty
 * step does nothing.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.view.View

class HomeSingleSmallImageClickListener(private val layout: HomeSingleSmallImageLayout) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val item = layout.item
        item?.blockList?.firstOrNull()?.block_opt?.let { blockOpt -> layout.openBlockOpt(blockOpt) }
    }
}
