/*
 * Binds each row of a receivable-coupon list: the row's GoodsCouponListView is filled from a
 * CouponBean, then styled by whether receiveFinish() reports the coupon as taken.
 */
package app.coupon.adapter

import app.util.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.module.goods.view.GoodsCouponListView

class CouponReceiveAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_coupon_recycler) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are held as Any, so any item that is not a CouponBean throws ClassCastException at
        // this cast.
        val item = item as CouponBean
        // getViewOrNull gives null if the layout lacks couponListItem, so every ?. call below is
        // then skipped instead of crashing.
        val couponItemViewV1 = helper.getViewOrNull<GoodsCouponListView>(R.id.couponListItem)
        couponItemViewV1?.bindCoupon(item)
        couponItemViewV1?.setItemBackground(R.mipmap.goods_coupon_item_red_bg)

        if (item.receiveFinish()) {
            couponItemViewV1?.setItemStatusText(ViewUtils.getString(R.string.receive_finish))
            couponItemViewV1?.setItemBackground(R.mipmap.goods_coupon_item_black_bg)
        } else {
            couponItemViewV1?.setItemBackground(R.mipmap.goods_coupon_item_red_bg)
            couponItemViewV1?.setItemStatusText(ViewUtils.getString(R.string.coupon_pull))
        }
        couponItemViewV1?.setSeller(item)
    }

}
