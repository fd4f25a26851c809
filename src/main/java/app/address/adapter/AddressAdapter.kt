/*
 * Binds each saved address to one row, showing its name, its mobile and one joined address line.
 */
package app.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.AddressBean

class AddressAdapter : BaseQuickAdapter<Any,BaseViewHolder>(R.layout.item_address_recycler) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, so any item other than an AddressBean throws ClassCastException.
        val bean = item as AddressBean
        holder
            .setText(R.id.addressName,bean.name)
            .setText(R.id.addressMobile,bean.mobile)
            .setText(R.id.addressDetail,"${bean.province}${bean.city}${bean.county}${bean.addr}")
    }
}
