package app.order.submit2

import android.content.Intent
import android.view.View
import com.dorlalio.dolamall.module.address.AddressListActivity
import com.dorlalio.dolamall.module.order.item.SubmitAddressView
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity

/**
 * Handles taps on the address area. getPresenter() must be a SubmitOrderPresenter, or the casts in
 * this class throw.
 */
class SubmitAddressClickListener(private val activity: SubmitOrderActivity) : SubmitAddressView.AddressActionListener {

    override fun onEmptyAddressClick(view: View) {
        (activity.getPresenter() as SubmitOrderPresenter).loadAddresses()
    }

    override fun onAddressUserClick(view: View) {
        // Opens the address list in "select" mode under request code 4, so the chosen address
        // returns to this activity as a result.
        Intent(view.context, AddressListActivity::class.java).let {
            it.putExtra("type", "select")
            activity.startActivityForResult(it, 4)
        }
    }
}
