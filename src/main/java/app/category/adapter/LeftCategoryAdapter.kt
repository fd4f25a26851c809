/*
 * Renders the left category column. The row at selectedPosition gets a visible line,
 * theme-coloured 14sp text and a shaped background. Other rows get color_999999 12sp text on
 * white. Rows restyle only when rebound, so callers change selectedPosition and then call
 * notifyDataSetChanged.
 */
package app.category.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.category.CategoryItem
import app.util.ViewUtils

class LeftCategoryAdapter : BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.item_recycle_left) {

    /**
     * -1 matches no row, so nothing is highlighted until a selection is made.
     */
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: CategoryItem) {
        holder.setText(R.id.tvCategoryName, item.name)
        val llLeft = holder.getView<LinearLayout>(R.id.llLeft)
        val line = holder.getView<View>(R.id.line)
        // The holder's current adapter position is compared, so a recycled holder takes the style
        // of the row it now shows.
        ViewUtils.setVisible(line, selectedPosition == holder.adapterPosition)
        val tvCategoryName = holder.getView<TextView>(R.id.tvCategoryName)
        if (selectedPosition == holder.adapterPosition) {
            holder.setTextColorRes(R.id.tvCategoryName, R.color.theme_color)
            llLeft.setBackgroundResource(R.drawable.shape_half_gray_8dp)
            tvCategoryName.textSize = 14F
        } else {
            holder.setTextColorRes(R.id.tvCategoryName, R.color.color_999999)
            llLeft.setBackgroundResource(R.color.white)
            tvCategoryName.textSize = 12F
        }
    }
}
