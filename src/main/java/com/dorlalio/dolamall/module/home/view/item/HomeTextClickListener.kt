/*
 * On click, opens the first block's block_opt from the stored text. Nothing happens while text is
 * null.
 */
package com.dorlalio.dolamall.module.home.view.item

import android.view.View

class HomeTextClickListener(private val textLayout: HomeTextLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        textLayout.text?.let {
            textLayout.openBlockOpt(it.blockList?.get(0)?.block_opt)
        }
    }
}
