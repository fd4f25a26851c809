/*
 * Defines the data calls the address presenter depends on, each as an Observable; unlike the API,
 * autocomplete yields the prediction list directly and cities are requested by region id.
 */
package app.address.mvp2

import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.bean.address.AutoPlaceDetail
import com.dorlalio.dolamall.bean.address.CityBean
import app.mvp.Model
import io.reactivex.rxjava3.core.Observable

interface AddressModel: Model {
    fun searchAutoPlaces(text: String) : Observable<List<AutoPlaceBean>>

    fun getCities(id: Int): Observable<List<CityBean>>

    fun updateAddress(addressBean: AddressBean, region: Int) : Observable<AddressBean>

    fun addAddress(addressBean: AddressBean, region: Int): Observable<AddressBean>

    fun getPlaceDetails(id: String): Observable<AutoPlaceDetail>
}
