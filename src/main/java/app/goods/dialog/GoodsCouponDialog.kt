/*
 * Bottom dialog that lists coupons. The caller assigns coupons, and each show() passes a fresh
 * mutable copy of that list to the adapter, so the rows match the value at the most recent show.
 * onContentReady sets up the close button, the spacing decoration and an adapter that starts with
 * no data. Each row hands its coupon to GoodsCouponListView.bindCoupon.
 */
package app.goods.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.module.common.view.MaxHeightRecyclerView
import com.dorlalio.dolamall.module.goods.view.GoodsCouponListView
import app.base.BaseListAdapter
import app.dialog.BaseDialog
import app.res.ids.ViewIds
import common.util.AppUtils

class GoodsCouponDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog) {

    /**
     * Null or empty shows an empty list; changes take effect at the next show().
     */
    var coupons: List<CouponBean>? = null

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_goods_coupon
    }

    override fun isBottomGravity(): Boolean {
        return true
    }

    override fun onContentReady() {
        // 关闭
        findViewById<ImageView>(ViewIds.goodsCouponClose).setOnClickListener { dismiss() }

        // 列表
        findViewById<MaxHeightRecyclerView>(ViewIds.goodsCouponRecyclerView).run {
            layoutManager = LinearLayoutManager(this@GoodsCouponDialog.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.run {
                        val position: Int = parent.getChildAdapterPosition(view)
                        top = if (position == 0) AppUtils.dp2px(4f) else 0
                        // The first row gets 4dp above it, and the last row by the size of coupons
                        // gets 20dp below it while other rows get 10dp; with 3 coupons, position 0
                        // gets 4dp top and 10dp bottom, and position 2 gets 20dp bottom.
                        bottom = AppUtils.dp2px(if (position == (coupons?.size ?: 0) - 1) 20f else 10f)
                    }
                }
            })
            adapter = GoodsCouponAdapter(R.layout.adapter_goods_coupon_item, null)
        }
    }

    override fun show() {
        // The adapter is looked up after super.show(); the safe cast turns a missing or different
        // adapter into a no-op.
        super.show()
        (findViewById<MaxHeightRecyclerView>(ViewIds.goodsCouponRecyclerView).adapter as? BaseListAdapter<CouponBean>)?.setNewInstance(coupons?.toMutableList())
    }

    class GoodsCouponAdapter(layoutRes: Int, data: MutableList<CouponBean>?) : BaseListAdapter<CouponBean>(layoutRes, null) {
        override fun convert(holder: BaseViewHolder, item: CouponBean) {
            holder.getViewOrNull<GoodsCouponListView>(R.id.goodsCouPonAdapterItem)?.bindCoupon(item)
        }
    }
}
