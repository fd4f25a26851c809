package app.order.item.click

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.bean.order.OrderGoodsBean
import com.dorlalio.dolamall.module.order.item.SubmitGoodsView
import e.g.a.a.a.BaseQuickAdapter
import e.g.a.a.a.c.a

/** 提交订单商品列表被点击 */
class SubmitGoodsClickListener(
    private val view: SubmitGoodsView
) : a {

    override fun a(
        adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
        childView: View, i: Int
    ) {
        val bean = adapter.data[i]
        // Items that are not OrderGoodsBean count as unchecked, so clicking one always asks to
        // check it. With no listener the click does nothing.
        val isCheck: Boolean = if (bean is OrderGoodsBean) {
            bean.checked == 1
        } else {
            false
        }

        // 切换选中状态
        view.listener?.onGoodsAction(
            view.selectedIndex, view.data.seller_id, false, i, !isCheck
        )
    }
}
