/*
 * Opens the order coupon screen from the view's context. It passes the view's couponStores under
 * "mData" and its way under "type".
 */
package app.order.item.click

import android.content.Intent
import android.view.View
import com.dorlalio.dolamall.module.coupon.order.CouponOrderActivity
import com.dorlalio.dolamall.module.order.item.SubmitOtherView

/** 提交订单-优惠券被点击 */
class SubmitOtherClickListener(
    private val view: SubmitOtherView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = view.context
        val intent = Intent(context, CouponOrderActivity::class.java)
        // The receiving activity must read these same extra keys, "mData" and "type".
        intent.putExtra("mData", view.couponStores)
        intent.putExtra("type", view.way)
        context.startActivity(intent)
    }
}
