/*
 * Binds one goods line of an order being submitted into a SubmitGoodsItemView, reaching its
 * children through ViewIds. The editable flag switches between two modes: editable rows show a
 * selection mark and quantity controls, while read-only rows show a plain "x" count. Any nonzero
 * invalid marks the item as invalid, which hides its mark and quantity controls and shows the
 * delete and invalid labels. editable is read on each bind, so changing it affects only rows bound
 * afterwards.
 */
package app.order.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.order.item.click.SubmitGoodsItemClickListener
import app.res.ids.ViewIds
import app.util.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import com.dorlalio.dolamall.module.order.item.SubmitGoodsItemView
import com.makeramen.roundedimageview.RoundedImageView

class SubmitGoodsAdapter(var editable: Boolean) :
        BaseQuickAdapter<OrderGoodsBean, BaseViewHolder>(R.layout.item_submit_goods_recycler) {

    override fun convert(holder: BaseViewHolder, bean: OrderGoodsBean) {
        val ivGoodsSelect = holder.getView<View>(R.id.ivSelect)

        // A valid item (invalid == 0) shows the mark only when editable and otherwise uses GONE.
        // An invalid item uses INVISIBLE, which keeps the mark's space in the row.
        if (bean.invalid == 0) {
            ivGoodsSelect.visibility = if (editable) View.VISIBLE else View.GONE
        } else {
            holder.getView<ImageView>(R.id.ivSelect).visibility = View.INVISIBLE
        }

        // Set whatever the visibility; only checked == 1 shows as selected.
        holder.getView<ImageView>(R.id.ivSelect).isSelected = bean.checked == 1

        val submitGoods = holder.getView<SubmitGoodsItemView>(R.id.submitGoodsItem)
        val editable = this.editable
        // The bean is stored on the item view, and the later invalid checks and the image click
        // listener read it from there.
        submitGoods.goods = bean

        val ivGoodsImage = submitGoods.findViewById<View>(ViewIds.ivGoodsImage) as RoundedImageView
        ViewUtils.loadImage(ivGoodsImage, bean.goods_image)

        val tvGoodsName = submitGoods.findViewById<View>(ViewIds.tvGoodsName) as TextView
        tvGoodsName.text = bean.name

        val tvGoodsPrice = submitGoods.findViewById<View>(ViewIds.tvGoodsPrice) as TextView
        tvGoodsPrice.text = ViewUtils.formatPrice(bean.purchase_price)


        if (bean.spec_list.isNullOrEmpty()) {
            ViewUtils.setVisible(submitGoods.findViewById<View>(ViewIds.tvGoodsAttr) as TextView, false)
        } else {
            ViewUtils.setVisible(submitGoods.findViewById<View>(ViewIds.tvGoodsAttr) as TextView, true)
            (submitGoods.findViewById<View>(ViewIds.tvGoodsAttr) as TextView).text = run {
                // Spec pairs are joined with no separator, e.g. color/red and size/M give
                // "color:redsize:M".
                val buffer = StringBuffer().apply {
                    bean.spec_list?.forEach {
                        append(it.spec_name + ":" + it.spec_value)
                    }
                }
                buffer.toString()
            }

            (submitGoods.findViewById<View>(ViewIds.tvGoodsAttr) as TextView).ellipsize = TextUtils.TruncateAt.END

            // Editable rows keep attributes on one line and read-only rows allow two; both end
            // with an ellipsis when truncated.
            if (editable) {
                (submitGoods.findViewById<View>(ViewIds.tvGoodsAttr) as TextView).setSingleLine()
            } else {
                (submitGoods.findViewById<View>(ViewIds.tvGoodsAttr) as TextView).maxLines = 2
            }
        }

        // Editable rows hide the plain count and show the quantity controls only for valid items.
        if (editable) {
            val operaLayout = submitGoods.findViewById<View>(ViewIds.operaLayout) as LinearLayout
            ViewUtils.setVisible(operaLayout, submitGoods.goods.invalid == 0)

            val goodsNum = submitGoods.findViewById<View>(ViewIds.tvGoodsNum) as TextView
            ViewUtils.setVisible(goodsNum, false)

            val ivAdd = submitGoods.findViewById<View>(ViewIds.ivAdd) as ImageView
            // Add looks active whenever num differs from enable_quantity, e.g. at num 3 of 5 it is
            // selected and at num 5 it is not.
            ivAdd.isSelected = bean.enable_quantity != bean.num

            val ivLess = submitGoods.findViewById<View>(ViewIds.ivLess) as ImageView
            // Less is selected only while num is above 1, e.g. unselected at num 1.
            ivLess.isSelected = bean.num > 1
            (submitGoods.findViewById<View>(ViewIds.tvCartNum) as TextView).text = bean.num.toString()

            val tvDelete = submitGoods.findViewById<View>(ViewIds.tvDelete) as TextView
            // Delete appears only for invalid items, which are the same rows where the quantity
            // controls are hidden.
            ViewUtils.setVisible(tvDelete, submitGoods.goods.invalid != 0)

            (submitGoods.findViewById<View>(ViewIds.ivGoodsImage) as RoundedImageView)
                    .setOnClickListener(SubmitGoodsItemClickListener(submitGoods, bean))
        } else {
            // Read-only rows hide the controls and show the count as "x" plus num, e.g. "x2".
            ViewUtils.setVisible(submitGoods.findViewById<View>(ViewIds.operaLayout) as LinearLayout, false)
            val goodsNum = submitGoods.findViewById<View>(ViewIds.tvGoodsNum) as TextView
            ViewUtils.setVisible(goodsNum, true)
            (submitGoods.findViewById<View>(ViewIds.tvGoodsNum) as TextView).text = "x" + bean.num
        }

        val tvInvalid = submitGoods.findViewById<View>(ViewIds.tvInvalid) as TextView
        // The invalid label follows any nonzero invalid value in both modes.
        ViewUtils.setVisible(tvInvalid, submitGoods.goods.invalid != 0)
    }

}
