/*
 * Lists the callbacks the address presenter makes into its screen: suggestions, a loaded address,
 * cities per region, a saved address and a chosen city.
 */
package app.address.mvp2

import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.bean.address.CityBean
import app.mvp.PresenterView

interface AddressView : PresenterView {
    fun showAutoPlaces(places: List<AutoPlaceBean>)
    fun showAddress(address: AddressBean)
    fun showCities(type: Int, cities: List<CityBean>)
    fun onAddressSaved(address: AddressBean)
    fun showSelectedCity(city: String, region: Int)
}
