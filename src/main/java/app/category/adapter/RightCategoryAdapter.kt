/*
 * Renders each second-level category as a titled block containing a three-column grid of its
 * children. A tapped grid cell is handled by RightItemClickListener, which opens the goods list.
 */
package app.category.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.category.CategoryItem

class RightCategoryAdapter : BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.item_recycle_right) {
    override fun convert(holder: BaseViewHolder, item: CategoryItem) {
        holder.setText(R.id.tvCategoryName, item.name)
        if (item.children.isNotEmpty()) {
            val rightItemRecycler = holder.getView<RecyclerView>(R.id.rightItemRecycler)
            // A fresh layout manager and adapter are created on every bind, so a recycled row
            // never keeps another category's grid.
            rightItemRecycler.layoutManager = GridLayoutManager(context, 3)
            val rightItemAdapter = RightItemAdapter()
            rightItemRecycler.adapter = rightItemAdapter
            rightItemAdapter.setOnItemClickListener(RightItemClickListener(this))
            rightItemAdapter.setList(item.children)
        } else {
            // Clearing the adapter empties a recycled grid that still showed an earlier category's
            // children.
            holder.getView<RecyclerView>(R.id.rightItemRecycler).adapter = null
        }
    }
}
