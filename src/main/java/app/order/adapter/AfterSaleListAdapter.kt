/*
 * Renders the after-sale list. Each AfterSaleBean goes to the AfterListItemView inside its row,
 * which does all field binding.
 */
package app.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.AfterSaleBean
import com.dorlalio.dolamall.module.order.item.AfterListItemView

class AfterSaleListAdapter : BaseQuickAdapter<AfterSaleBean, BaseViewHolder>(R.layout.item_after_list_recycler) {

    override fun convert(holder: BaseViewHolder, bean: AfterSaleBean) {
        val afterListView = holder.getView<AfterListItemView>(R.id.afterListView)
        afterListView.setData(bean)
    }

}
