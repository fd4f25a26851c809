/*
 * Binds one grid cell for a child category: its image is loaded from item.image through
 * ViewUtils.loadImage, with its name beside it. The cell has no click handling of its own, because
 * RightCategoryAdapter attaches the listener.
 */
package app.category.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.category.CategoryItem
import app.util.ViewUtils

class RightItemAdapter : BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.item_recycle_right_item) {
    override fun convert(holder: BaseViewHolder, item: CategoryItem) {
        ViewUtils.loadImage(holder.getView<ImageView>(R.id.ivCategory), item.image)
        holder.setText(R.id.tvCategoryItemName, item.name)
    }
}
