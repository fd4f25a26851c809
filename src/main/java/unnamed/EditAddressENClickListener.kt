package unnamed

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.address.mvp2.AddressPresenter
import app.res.ids.ViewIds
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.module.address.edit.en.EditAddressCompleteActivity
import com.dorlalio.dolamall.module.address.edit.en.EditAddressENActivity

/**
 * The buttons of EditAddressENActivity: 0 opens the region picker, 1 closes the screen, 2 goes on
 * to the contact info with the address, its type and the chosen region. target must be an
 * EditAddressENActivity; any other action throws NullPointerException.
 */
class EditAddressENClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as EditAddressENActivity
                activity.cityPickerView.presenter = activity.getPresenter() as AddressPresenter
                activity.cityPickerView.show()
            }
            1 -> {
                val activity = target as EditAddressENActivity
                activity.finish()
            }
            2 -> {
                val activity = target as EditAddressENActivity
                // The address chosen on the map comes with the intent; a new one starts empty.
                val address = (activity.getPresenter() as AddressPresenter).getAddressFromIntent() ?: AddressBean()
                address.addr = (activity.findViewById<View>(ViewIds.edAddressAdr) as EditText).text.toString()
                Intent(activity, EditAddressCompleteActivity::class.java).apply {
                    putExtra("mData", address)
                    putExtra("type", activity.intent.getStringExtra("type") ?: "new")
                    putExtra("id", activity.areaId)
                }.also {
                    activity.startActivity(it)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
