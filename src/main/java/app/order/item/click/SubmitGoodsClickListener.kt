/*
 * On a child click, reports the inverted checked state of the goods row to the view's listener,
 * together with the view's selectedIndex and the cart's seller_id. A null listener makes the click
 * do nothing.
 */
package app.order.item.click

import android.view.View
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import com.dorlalio.dolamall.module.order.item.SubmitGoodsView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/** 提交订单商品列表被点击 */
class SubmitGoodsClickListener(
    private val view: SubmitGoodsView
) : OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        childView: View, i: Int
    ) {
        val bean = adapter.data[i]
        // Only OrderGoodsBean rows with checked equal to 1 count as checked. Any other row is
        // reported as becoming checked.
        val isCheck: Boolean = if (bean is OrderGoodsBean) {
            bean.checked == 1
        } else {
            false
        }

        // 切换选中状态
        view.listener?.onGoodsAction(
            view.selectedIndex, view.cart.seller_id, false, i, !isCheck
        )
    }
}
