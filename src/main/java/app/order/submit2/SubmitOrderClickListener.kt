/*
 * Submits the order on click, passing the other-info view's amount still to pay and the address
 * view's delivery type, which SubmitOrderPresenterImpl uses to choose between creating the trade
 * and opening the pay screen.
 */
package app.order.submit2

import android.view.View
import app.res.ids.ViewIds
import com.dorlalio.dolamall.module.order.item.SubmitAddressView
import com.dorlalio.dolamall.module.order.item.SubmitOtherView
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity

class SubmitOrderClickListener(private val activity: SubmitOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        (activity.getPresenter() as SubmitOrderPresenter).submitOrder(
            activity.findViewById<SubmitOtherView>(ViewIds.submitOtherView).getNeedPayTotalPrice(),
            activity.findViewById<SubmitAddressView>(ViewIds.submitAddress).deliveryType
        )
    }
}
