/*
 * Builds one row per seller showing that seller's discounts. Under the seller name, each discount
 * is inflated as a child view with its name and negative price. Each discount's SKUs are inflated
 * beneath it with their name and quantity. All child views are created by hand inside convert on
 * every bind.
 */
package app.order.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.discount.DiscountItem

class DiscountAdapter : BaseQuickAdapter<DiscountItem, BaseViewHolder>(R.layout.item_discount_recycler) {

    override fun convert(holder: BaseViewHolder, item: DiscountItem) {
        holder.setText(R.id.tvShopName, item.seller_name)

        val linearLayout = holder.getView<LinearLayout>(R.id.addContent)
        // Rows are recycled, so children added for a previous item must be cleared first;
        // otherwise discounts from another seller would pile up in this row.
        linearLayout.removeAllViews()
        item.list?.forEach {
            // Inflating with a null parent drops the layout_ params of the inflated root, so the
            // view gets the LinearLayout's defaults when added.
            val discountView = View.inflate(context, R.layout.item_dicount_recycler_discount, null)
            val tvDiscountName = discountView.findViewById<TextView>(R.id.tvDiscountName)
            val tvDiscountPrice = discountView.findViewById<TextView>(R.id.tvDiscountPrice)
            val itemListLayout = discountView.findViewById<LinearLayout>(R.id.itemListLayout)

            tvDiscountName.text = it.discount_name
            // A null price shows an empty string; otherwise "-$" is prefixed to the formatted
            // price, e.g. if formatPrice gives "5.00" the label reads "-$5.00".
            tvDiscountPrice.text = it.discount_price?.let { price -> "-$" + ViewUtils.formatPrice(price) } ?: ""

            it.sku_list?.forEach { skuItem ->
                val itemView = View.inflate(context, R.layout.item_dicount_recycler_item, null)
                val tvItemName = itemView.findViewById<TextView>(R.id.tvItemName)
                val tvItemNum = itemView.findViewById<TextView>(R.id.tvItemNum)

                tvItemName.text = skuItem.name
                tvItemNum.text = "x" + skuItem.num

                // The inner list belongs to a freshly inflated discount view, so it starts empty
                // and needs no clearing.
                itemListLayout.addView(itemView)
            }

            linearLayout.addView(discountView)
        }

    }

}
