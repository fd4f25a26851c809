/*
 * Adapter for the voucher grid. It loads each ImageBean's URL into the item's commonImageItem
 * image, skipping this when the layout lacks that view. It keeps parentView so the owning voucher
 * view can be reached from it.
 */
package com.dorlalio.dolamall.module.order.item

import android.widget.ImageView
import androidx.annotation.LayoutRes
import app.base.BaseListAdapter
import app.order.item.click.TransferVoucherClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.ext.loadImage

class VoucherImageAdapter(val parentView: OrderDetailsTransferVoucherView, @LayoutRes resLayout :Int, list : MutableList<ImageBean>? = null) : BaseListAdapter<ImageBean>(resLayout, list){
    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        holder.getViewOrNull<ImageView>(R.id.commonImageItem)?.run {
            loadImage(item.imageUrl)
        }

        // A listener is set on every bind, replacing the one from any earlier binding of a
        // recycled item view.
        holder.itemView.setOnClickListener(TransferVoucherClickListener(this, holder))
    }
}
