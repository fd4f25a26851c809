/*
 * Forwards a tap on a loop image to the outer layout's openBlockOpt, passing the item's block_opt,
 * or null when blockItem is null.
 */
package app.home.loop

import android.view.View
import com.dorlalio.dolamall.bean.home.HomeBaseBean
import com.dorlalio.dolamall.module.home.view.item.HomeLoopImageLayout

class LoopImageClickListener(private val layout: HomeLoopImageLayout.LoopImageViewHolder,
                             private val blockItem: HomeBaseBean.BlockItem?) : View.OnClickListener {

    override fun onClick(view: View) {
        layout.outer.openBlockOpt(blockItem?.block_opt)
    }

}
