/*
 * Routes clicks from the address-edit screen to the right action, using an action code fixed when
 * the listener is built; each branch casts target to EditAddressActivity. Codes 0 and 1 open the
 * country-code and city pickers, and code 2 copies the form fields into an AddressBean and passes
 * it to the screen's AddressPresenter. Code 3 asks for location permissions, and code 4 opens
 * location picking from the stored coordinates. Every value is read from the activity's views and
 * fields at click time, so the listener keeps no state of its own. Any other code throws
 * NullPointerException when clicked.
 */
package unnamed

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity
import app.res.ids.ViewIds
import app.address.mvp2.AddressPresenter
import app.address.mvp2.LocationPermissionCallback
import com.blankj.utilcode.util.KeyboardUtils

/**
 * For every valid action code, target must be an EditAddressActivity, or the cast throws
 * ClassCastException on click.
 */
class AddressClickListener(private val action:Int,private val target:Any):View.OnClickListener{
    override fun onClick(v: View) {
        when(action){
            0->{
                val activity = target as EditAddressActivity
                // The picker is refilled with the activity's country codes on each click before it
                // is shown.
                activity.pickerView.setPicker(activity.countryCodes)
                KeyboardUtils.hideSoftInput(activity)
                activity.pickerView.show()
            }
            1->{
                val activity = target as EditAddressActivity
                // The presenter is assigned just before show, so the city picker always uses the
                // screen's current AddressPresenter.
                activity.cityPicker.presenter = activity.getPresenter() as AddressPresenter
                activity.cityPicker.show()
            }
            2->{
                val activity = target as EditAddressActivity
                val submit = activity.findViewById<View>(ViewIds.tvSubmit) as TextView
                val select = submit.isSelected
                // The submit label's selected state works as the enable flag, and an unselected
                // label makes the click do nothing.
                if (select) {
                    val addressBean = AddressBean()
                    addressBean.name = (activity.findViewById<View>(ViewIds.edAddressName) as EditText).text.toString()
                    // The leading plus sign is removed, so "+86" is stored as "86".
                    addressBean.country_code = ((activity.findViewById<View>(ViewIds.tvCountryCode) as TextView).text
                            .toString().replace("+", ""))
                    // Only the mobile number is trimmed, while name and address are kept exactly
                    // as typed.
                    addressBean.mobile = (activity.findViewById<View>(ViewIds.edAddressTel) as EditText).text.toString()
                            .trim()
                    addressBean.addr = (activity.findViewById<View>(ViewIds.edAddressAdr) as EditText).text.toString()
                    addressBean.addr_id = activity.pendingState
                    addressBean.latitude = activity.latitude
                    addressBean.longitude = activity.longitude
                    val address = activity.findViewById<View>(ViewIds.tvLocationAddress) as TextView
                    // When the location label is empty, location_address stays unset on the bean.
                    if (!address.text.isNullOrEmpty()) {
                        addressBean.location_address = address.text.toString()
                    }
                    // A missing "type" extra counts as "new", and only the exact value "edit"
                    // updates an existing address; any other value adds a new one, always with the
                    // activity's cityId.
                    val type = activity.getIntent().getStringExtra("type") ?: "new"
                    if (type == "edit") {
                        with(activity.getPresenter() as AddressPresenter){
                            this.updateAddress(addressBean, activity.cityId)
                        }
                    } else {
                        with(activity.getPresenter() as AddressPresenter){
                            this.addAddress(addressBean, activity.cityId)
                        }
                    }
                }
            }
            // Coarse and fine location are requested together, and LocationPermissionCallback receives the
            // result.
            3->{
                val activity = target as EditAddressActivity
                //无权限则申请权限
                activity.requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    LocationPermissionCallback(activity)
                )
            }
            4->{
                val activity = target as EditAddressActivity
                // The current latitude, longitude and locationAddress are passed so location
                // picking starts from the stored values.
                EditAddressActivity.Companion.startLocation(activity,activity.latitude,activity.longitude,activity.locationAddress)
            }
            else -> throw NullPointerException()
        }
    }

}
