/*
 * Declares the operations an address screen asks of its presenter, tied to an AddressView and an
 * AddressModel through BasePresenter; the implementation decides how each request reaches the
 * view.
 */
package app.address.mvp2

import android.content.Intent
import com.dorlalio.dolamall.bean.address.AddressBean
import app.mvp.BasePresenter

abstract class AddressPresenter(v: AddressView, m: AddressModel): BasePresenter<AddressView, AddressModel>(v, m) {
    abstract fun searchAutoPlaces(text: String)

    abstract fun loadPlaceDetails(id: String)

    abstract fun updateAddress(addressBean: AddressBean, region: Int)

    abstract fun loadCities(id: Int)

    abstract fun handleIntent(intent: Intent)

    abstract fun getAddressFromIntent(): AddressBean?

    abstract fun addAddress(addressBean: AddressBean, region: Int)

    abstract fun selectCity(city: String, region: Int)

}
