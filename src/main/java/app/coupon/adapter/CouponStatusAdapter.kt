/*
 * Renders one coupon-status list, where the constructor's type picks a single background and
 * status label for every row. The same CouponBean therefore looks different depending on which
 * adapter instance shows it.
 */
package app.coupon.adapter

import app.util.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.module.goods.view.GoodsCouponListView

/**
 * type is fixed for the adapter's life, and 0, 1 and 2 pick the no-use, used and overdue styles
 * below.
 */
class CouponStatusAdapter(private val type: Int) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_coupon_recycler) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        val item = item as CouponBean
        val couponItemViewV1 = helper.getViewOrNull<GoodsCouponListView>(R.id.couponListItem)
        couponItemViewV1?.bindCoupon(item)

        // Any other type value matches no branch, so rows keep the bound coupon data with no
        // background or status text set here.
        when(type){
            0 -> {
                couponItemViewV1?.setItemBackground(R.mipmap.goods_coupon_item_red_bg)
                couponItemViewV1?.setItemStatusText(ViewUtils.getString(R.string.coupon_no_use))
            }
            1 -> {
                couponItemViewV1?.setItemBackground(R.mipmap.goods_coupon_item_black_bg)
                couponItemViewV1?.setItemStatusText(ViewUtils.getString(R.string.coupon_used))
            }
            2 -> {
                couponItemViewV1?.setItemBackground(R.mipmap.goods_coupon_item_gray_bg)
                couponItemViewV1?.setItemStatusText(ViewUtils.getString(R.string.coupon_overdue))
            }
        }
    }
}
