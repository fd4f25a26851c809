/*
 * Runs each model request on the io scheduler, delivers the result on the main thread and hands
 * non-null results to the view, with every request ending when the hosting activity is destroyed.
 * The address and addressType fields carry state from handleIntent into loadPlaceDetails, which
 * fills in coordinates and the place name, then opens the English edit screen.
 */
package app.address.mvp2

import android.content.Intent
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.bean.address.AutoPlaceDetail
import com.dorlalio.dolamall.bean.address.CityBean
import com.dorlalio.dolamall.bean.location.DorlaLioLocationBean
import com.dorlalio.dolamall.module.address.edit.en.EditAddressENActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import app.http.HttpObserver
import common.json.JsonUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AddressPresenterImpl(v: AddressView) : AddressPresenter(v, AddressModelImpl()) {

    /**
     * The address being edited; handleIntent fills it, loadPlaceDetails replaces it when
     * addressType is "new", and it is read through requireAddress.
     */
    var address: AddressBean? = null

    /**
     * Either "new" or the intent's "type" extra; it decides whether loadPlaceDetails starts from a
     * fresh AddressBean.
     */
    var addressType = "new"

    // Ends the request when the hosting activity is destroyed
    private fun <T> bindUntilDestroy(): LifecycleTransformer<T> {
        val baseView = view
        val activityEvent = ActivityEvent.DESTROY
        // The check runs while the chain is assembled, so a view of another kind makes the calling
        // method throw before any request is sent.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        return RxLifecycle.bindUntilEvent<T, ActivityEvent>(baseView.lifecycleSubject, activityEvent)
    }

    override fun searchAutoPlaces(address: String) {
        model.searchAutoPlaces(address)
            .compose(bindUntilDestroy<List<AutoPlaceBean>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<List<AutoPlaceBean>>() {
                // Null responses are dropped, so the view hears nothing for them.
                override fun onSuccess(response: List<AutoPlaceBean>?) {
                    response?.let {
                        view.showAutoPlaces(it)
                    }
                }
            })
    }

    override fun loadPlaceDetails(place: String) {
        model.getPlaceDetails(place)
            .compose(bindUntilDestroy<AutoPlaceDetail>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<AutoPlaceDetail>() {

                override fun onSuccess(response: AutoPlaceDetail?) {
                    response?.let { data ->
                        data.result?.geometry?.location.let { location ->
                            if (addressType == "new"){
                                address = AddressBean()
                            }
                            // Coordinates fall back first to the location saved as JSON under
                            // "location", then to fixed defaults when nothing is saved.
                            requireAddress().latitude = if (location != null){
                                location.lat
                            } else {
                                (JsonUtils.fromJson(
                                    EGetSSPUtils.getString("location"),
                                    DorlaLioLocationBean::class.java) as DorlaLioLocationBean?)?.latitudeValue ?: 11.35
                            }
                            requireAddress().longitude = if (location != null){
                                location.lng
                            } else {
                                (JsonUtils.fromJson(
                                    EGetSSPUtils.getString("location"),
                                    DorlaLioLocationBean::class.java) as DorlaLioLocationBean?)?.longitudeValue ?: 104.55
                            }
                            // This runs whether or not coordinates came back, because let is
                            // called without a null check; a missing result leaves the name null.
                            requireAddress().location_address = data.result?.name
                        }
                        // Opens the English edit screen with the filled address and the same type.
                        EditAddressENActivity.start(view.hostActivity, requireAddress(), addressType)
                    }
                }
            })
    }

    override fun updateAddress(addressBean: AddressBean, region: Int) {
        model.updateAddress(addressBean, region)
            .compose(bindUntilDestroy<AddressBean>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<AddressBean>(
                true,
                true,
                view
            ){
                override fun onSuccess(response: AddressBean?) {
                    response?.let {
                        view.onAddressSaved(it)
                    }
                }
            })
    }

    override fun loadCities(regionId: Int) {
        model.getCities(regionId)
            .compose(bindUntilDestroy<List<CityBean>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<List<CityBean>>() {
                override fun onSuccess(response: List<CityBean>?) {
                    response?.let {
                        // The region id is returned alongside the list so the view can match the
                        // cities to the region that was requested.
                        view.showCities(regionId, it)
                    }
                }
            })
    }

    override fun handleIntent(intent: Intent) {
        // A missing "mData" extra leaves any earlier address in place; the view is updated before
        // the field is set.
        val bean = intent.getParcelableExtra<AddressBean>("mData")
        if (bean != null){
            view.showAddress(bean)
            address = bean
        }
        // Without a "type" extra, the screen is treated as new.
        addressType = intent.getStringExtra("type") ?: "new"
    }

    override fun getAddressFromIntent(): AddressBean? {
        // Reads the host activity's current intent on each call instead of the stored field, so it
        // ignores any changes made by loadPlaceDetails.
        return view.hostActivity.intent.getParcelableExtra<AddressBean>("mData")
    }

    private fun requireAddress() = address
        ?: throw UninitializedPropertyAccessException("lateinit property bean has not been initialized")

    override fun addAddress(addressBean: AddressBean, region: Int) {
        model.addAddress(addressBean, region)
            .compose(bindUntilDestroy<AddressBean>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<AddressBean>(true, true, view){
                override fun onSuccess(response: AddressBean?) {
                    response?.let {
                        view.onAddressSaved(it)
                    }
                }
            })
    }

    override fun selectCity(city: String, region: Int) {
        // No request is made; the choice is passed straight to the view.
        view.showSelectedCity(city, region)
    }
}
