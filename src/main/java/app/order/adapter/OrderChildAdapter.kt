/*
 * Shows an order's SKUs in one of two row layouts, chosen by the item type each SkuListBean
 * reports. Type 0 shows the image and name, and any other type shows only the image. In image-only
 * rows, when the list holds more than four items, each image is narrowed so that five fit across
 * the screen.
 */
package app.order.adapter

import android.widget.ImageView
import app.util.ViewUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import common.util.AppUtils

class OrderChildAdapter(data: MutableList<OrderBean.SkuListBean>?) :
        BaseMultiItemQuickAdapter<OrderBean.SkuListBean, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_order_child_recycler)
        addItemType(1, R.layout.item_order_child_image_recycler)
    }

    override fun convert(holder: BaseViewHolder, bean: OrderBean.SkuListBean) {
        if (holder.itemViewType == 0) {
            val ivGoods = holder.getView<ImageView>(R.id.ivGoods)
            ViewUtils.loadImage(ivGoods, bean.goods_image)

            holder.setText(R.id.tvGoodsName, bean.name)
        } else {
            val ivGoods = holder.getView<ImageView>(R.id.ivGoods)
            ViewUtils.loadImage(ivGoods, bean.goods_image)

            // Example: on a 1080px-wide screen where 60dp is 180px, each image becomes (1080 -
            // 180) / 5 = 180px wide. With four or fewer items, the layout's own width is left
            // untouched.
            if (data.size > 4) {
                val layoutParams = ivGoods.layoutParams
                layoutParams.width = (ViewUtils.getScreenWidth(AppUtils.getApp())
                        - AppUtils.dp2px(60F)) / 5

                ivGoods.layoutParams = layoutParams
            }
        }
    }

}
