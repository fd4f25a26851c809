/*
 * Implements the address model by creating an AddressApi through ServiceFactory on every call and
 * passing each request straight through. Two calls reshape their input or output: autocomplete
 * unwraps the predictions from the response body, and city loading builds the region path from the
 * saved language. No state is kept between calls.
 */
package app.address.mvp2

import android.content.Context
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBody
import com.dorlalio.dolamall.bean.address.AutoPlaceDetail
import com.dorlalio.dolamall.bean.address.CityBean
import app.address.api.AddressApi
import app.http.ServiceFactory
import common.util.AppUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class AddressModelImpl: AddressModel {

    /**
     * Turns one response into a one-item stream of its predictions; a null predictions list throws
     * NullPointerException, which fails the stream.
     */
    private object PredictionsMapper : Function<AutoPlaceBody, ObservableSource<List<AutoPlaceBean>>> {
        override fun apply(t: AutoPlaceBody): ObservableSource<List<AutoPlaceBean>> {
            return Observable.just(t.predictions!!)
        }
    }

    override fun searchAutoPlaces(address: String): Observable<List<AutoPlaceBean>> {
        val predictions = ServiceFactory.create(AddressApi::class.java)
            .searchAutoPlaces(address)
            .flatMap(PredictionsMapper, false, Int.MAX_VALUE)
        return predictions
    }

    override fun getPlaceDetails(place: String): Observable<AutoPlaceDetail> {
        return ServiceFactory.create(AddressApi::class.java).getPlaceDetails(place)
    }

    override fun getCities(regionId: Int): Observable<List<CityBean>> {
        // Uses the application context when no activity is on top; in both cases it reads the
        // preferences named after the package.
        val context: Context = AppUtils.getTopActivity() ?: DorlaLioApplication.context
        val language = context
            .getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString("language", "cn")
        // For example, region 5 with language "en" gives /regions/5/children/en; a missing
        // preference gives "cn".
        val url = "/regions/$regionId/children/${language ?: "cn"}"
        return ServiceFactory.create(AddressApi::class.java)
            .getCities(url)
    }

    override fun updateAddress(addressBean: AddressBean, region: Int): Observable<AddressBean> {
        return ServiceFactory.create(AddressApi::class.java)
            .updateAddress(addressBean, addressBean.addr_id, region)
    }

    override fun addAddress(addressBean: AddressBean, region: Int): Observable<AddressBean> {
        return ServiceFactory.create(AddressApi::class.java)
            .addAddress(addressBean, region)
    }

}
