/*
 * Binds each CouponBean item to the CouponStoreItemView in its row and leaves rendering to that
 * view's setData.
 */
package app.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponBean
import com.dorlalio.dolamall.module.coupon.view.CouponStoreItemView

class CouponStoreItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_coupon_store_item_recycler) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are typed as Any, so this cast throws if the list holds anything other than a
        // CouponBean.
        val item = item as CouponBean
        val couponItemViewV1 = helper.getView<CouponStoreItemView>(R.id.couponStoreItemView)
        couponItemViewV1.setData(item)
    }

}
