/*
 * Binds each CouponStore item to the CouponStoreView in its row and leaves all rendering to that
 * view's setData.
 */
package app.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponStore
import com.dorlalio.dolamall.module.coupon.view.CouponStoreView

class CouponStoreAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_coupon_store_recycler) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        val item = item as CouponStore
        // Unlike getViewOrNull, getView fails if the layout has no couponStore view.
        val couponItemViewV1 = helper.getView<CouponStoreView>(R.id.couponStore)
        couponItemViewV1.setData(item)
    }

}
