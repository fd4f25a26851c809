/*
 * Opens the goods detail screen for the bound item when the row is clicked, passing its goods_id
 * converted to a string.
 */
package app.order.item.click

import android.view.View
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailActivity
import com.dorlalio.dolamall.module.order.item.SubmitGoodsItemView

/** 商品条目被点击 */
class SubmitGoodsItemClickListener(
    private val view: SubmitGoodsItemView, private val bean: OrderGoodsBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        GoodsDetailActivity.start(view.context, bean.goods_id.toString())
    }
}
