/*
 * Fills an autocomplete suggestion row with the main text of a place prediction; a null
 * structured_formatting leaves that text null.
 */
package app.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.AutoPlaceBean

class AutoPlaceAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_auto_recycler) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as AutoPlaceBean
        holder
            .setText(R.id.tvAutoCompleteName,bean.structured_formatting?.main_text)
    }
}
