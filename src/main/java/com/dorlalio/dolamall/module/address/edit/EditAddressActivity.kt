/*
 * Form for adding or editing an address: name, country code, phone, city, free-text address and an
 * optional map location. launch() starts it with a type and an optional AddressBean. initData
 * hands the intent to the presenter, which calls back into showAddress and showCities; city
 * choices come back through showSelectedCity. Picking a map location goes through locationCallback
 * and startLocation to a web page, whose result returns in onActivityResult. cityId, latitude,
 * longitude and locationAddress hold state outside the text fields, and updateSubmitState
 * recomputes the submit button's look from the fields and cityId.
 */
package com.dorlalio.dolamall.module.address.edit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.bean.address.CityBean
import com.dorlalio.dolamall.bean.address.H5Location
import com.dorlalio.dolamall.bean.location.DorlaLioLocationBean
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.address.item.CityPickerView
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.webview.location.WebLocationViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.dorlalio.map.MapLocationManager

import app.mvp.BasePresenter
import app.util2.AesUtil
import app.res.ids.ViewIds
import app.address.mvp2.AddressTextWatcher
import app.address.mvp2.AddressPresenter as EditAddressPresenter
import app.address.mvp2.AddressPresenterImpl as EditAddressPresenterImpl
import app.address.mvp2.AddressView as EditAddressView
import app.address.mvp2.NameTextWatcher
import app.address.mvp2.TelTextWatcher
import app.core.shop.module.common.location.LocationCallback

import app.util.ViewUtils
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import common.json.JsonUtils

import common.util.AppUtils

import unnamed.AddressClickListener

class EditAddressActivity : DorlaLioActivity<EditAddressPresenter>(),
    EditAddressView {

    /**
     * Returns the saved address with RESULT_OK, under the same "mData" key that launch uses for
     * input, then closes the form.
     */
    override fun onAddressSaved(address: AddressBean) {
        Intent().apply { putExtra("mData", address) }.also {
            setResult(RESULT_OK, it)
        }
        finish()
    }



    override fun showCities(cityId: Int, cities: List<CityBean>) {
        cityPicker.showCityList(cities)
    }

    /**
     * Fills the form from an existing address. The city label joins province, city and county with
     * no separator.
     */
    override fun showAddress(addrBean: AddressBean) {
        findViewById<EditText>(ViewIds.edAddressName).setText(addrBean.name)
        findViewById<TextView>(ViewIds.tvCountryCode).apply {
            text = "+${addrBean.country_code}"
        }
        findViewById<EditText>(ViewIds.edAddressTel).setText(addrBean.mobile)
        findViewById<TextView>(ViewIds.tvCityName).apply {
            text = "${addrBean.province}${addrBean.city}${addrBean.county}"
        }
        findViewById<EditText>(ViewIds.edAddressAdr).setText(addrBean.addr)


        pendingState = addrBean.addr_id
        // Prefers the county id and falls back to the city id when the county id is 0. For
        // example, county_id 0 with city_id 12 gives 12.
        cityId = if (addrBean.county_id == 0) addrBean.city_id else addrBean.county_id


        locationAddress = addrBean.location_address ?: ""
        latitude = addrBean.latitude
        longitude = addrBean.longitude


        // An address without a saved map location shows the pick-location row. An address with a
        // location shows the location row instead.
        ViewUtils.setVisible(
            findViewById<LinearLayout>(ViewIds.locationLayout),
            addrBean.location_address.isNullOrEmpty()
        )

        ViewUtils.setVisible(
            findViewById<LinearLayout>(ViewIds.addressLayout),
            !addrBean.location_address.isNullOrEmpty()
        )
        findViewById<TextView>(ViewIds.tvLocationAddress).setText(addrBean.location_address)
        // Needed because cityId is set here directly, not through showSelectedCity.
        updateSubmitState()
    }


    override fun createPresenter(): EditAddressPresenter =
        EditAddressPresenterImpl(
            this
        )

    /**
     * Marks submit as selected only when name, phone and address text are all non-empty and a city
     * id is set. This changes only the selected look; it does not block clicks.
     */
    fun updateSubmitState() {
        findViewById<TextView>(ViewIds.tvSubmit).isSelected =
            findViewById<EditText>(ViewIds.edAddressName).text.toString().isNotEmpty() &&
                    findViewById<EditText>(ViewIds.edAddressTel).text.toString().isNotEmpty() &&
                    cityId != 0 && findViewById<EditText>(ViewIds.edAddressAdr).text.toString().isNotEmpty()
    }

    val cityPicker: CityPickerView by lazy {
        CityPickerView(this)
    }
    /**
     * Set to addr_id by showAddress; starts at 0.
     */
    var pendingState: Int = 0
    /**
     * A value of 0 means no city has been chosen, which keeps submit unselected.
     */
    var cityId: Int = 0
    var locationAddress: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0


    /**
     * Receives the picked city's label and id. Rerunning updateSubmitState lets the submit look
     * follow the new id.
     */
    override fun showSelectedCity(city: String, cityId: Int) {
        findViewById<TextView>(ViewIds.tvCityName).text = city
        this.cityId = cityId
        updateSubmitState()
    }


    override fun getLayoutId(): Int = R.layout.activity_edit_address
    


    override fun showAutoPlaces(places: List<AutoPlaceBean>)
    {
    }



    //国家区号
    var countryCodes: List<String> = listOf("+855(0)", "+86")

    /**
     * Built on first use. A selection writes countryCodes[options1] into the country code label;
     * the second and third option indexes are ignored.
     */
    val pickerView: OptionsPickerView<String> by lazy{

        val icore = object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                findViewById<TextView>(ViewIds.tvCountryCode).text =
                    countryCodes[options1]
            }

        }
        OptionsPickerView<String>(PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).apply {

            this.context = this@EditAddressActivity
            this.optionsSelectListener = icore
            this.textContentCancel = getString(R.string.取消)
            this.textContentConfirm = getString(R.string.确定)

        })
    }

    override fun initData() {
        // A missing type is treated as "new" for the title; any other value gets the edit title.
        when (intent.getStringExtra("type") ?: "new") {
            "new" -> setTitleText(getString(R.string.title_add_address))
            else -> setTitleText(getString(R.string.title_edit_address))

        }

        // The integer tells AddressClickListener which view was tapped, numbered 0 to 4 in the
        // order registered here.
        findViewById<LinearLayout>(ViewIds.countryCodeLayout).setOnClickListener(
            AddressClickListener(0, this)
        )
        findViewById<LinearLayout>(ViewIds.cityLayout).setOnClickListener(
            AddressClickListener(1, this)
        )
        findViewById<TextView>(ViewIds.tvSubmit).setOnClickListener(
            AddressClickListener(2, this)
        )
        findViewById<LinearLayout>(ViewIds.locationLayout).setOnClickListener(
            AddressClickListener(3, this)
        )
        findViewById<LinearLayout>(ViewIds.addressLayout).setOnClickListener(
            AddressClickListener(4, this)
        )
        findViewById<EditText>(ViewIds.edAddressName).addTextChangedListener(
            NameTextWatcher(
                this
            )
        )
        findViewById<EditText>(ViewIds.edAddressTel).addTextChangedListener(
            TelTextWatcher(
                this
            )
        )
        findViewById<EditText>(ViewIds.edAddressAdr).addTextChangedListener(
            AddressTextWatcher(
                this
            )
        )

        (getPresenter() as EditAddressPresenter).handleIntent(intent)
        (getPresenter() as EditAddressPresenter).loadCities(0)


    }


    /**
     * Handles one location only: it opens the map, then removes itself from the listener
     * collection while holding that collection's lock.
     */
    var locationCallback: LocationCallback? = object : LocationCallback {
        // Passes 0.0 as the default coordinate. The resulting values are kept so that
        // onActivityResult can reuse them when the map page returns no usable location.
        override fun onLocationParsed(bean: DorlaLioLocationBean) {
            defaultLatitude = bean.getLatitude(0.0)
            defaultLongitude = bean.getLongitude(0.0)
            locationAddress = bean.address ?: ""
            startLocation(
                    this@EditAddressActivity,
                    defaultLatitude,
                    defaultLongitude,
                    bean.address ?: ""
            )
            // Stop listening once the first location has been handled
            this.let {
                // Here, "it" is the callback object itself, because "this" inside the object
                // expression refers to the object, not to the activity.
                val listeners = MapLocationManager.listeners
                synchronized(listeners) {
                    listeners.remove(it)
                }
            }
        }

    }//地图定位回调

    var defaultLatitude: Double = 0.0
    var defaultLongitude: Double = 0.0
    
    /**
     * Handles only successful results for LOCATION_REQUEST. The location row replaces the pick row
     * even when the payload is not an H5Location; in that case, the coordinates fall back to the
     * defaults from locationCallback and the address becomes empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                LOCATION_REQUEST -> {
                    data?.apply {
                        val mData = this.getParcelableExtra<Parcelable>("mData")

                        val h5Location = mData as? H5Location
                        ViewUtils.setVisible(findViewById<LinearLayout>(ViewIds.locationLayout), false)
                        ViewUtils.setVisible(findViewById<LinearLayout>(ViewIds.addressLayout), true)
                        latitude = h5Location?.latitude ?: defaultLatitude
                        longitude = h5Location?.longitude ?: defaultLongitude

                        locationAddress = h5Location?.location_address ?: ""

                        findViewById<TextView>(ViewIds.tvLocationAddress).text =
                            h5Location?.location_address
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
        /**
         * Passes the mode under "type" and the address to edit under "mData". The list's add
         * button passes null with "new".
         */
        fun launch(activity: Context, mData: AddressBean?, type: String) {
            Intent(activity, EditAddressActivity::class.java).apply {
                putExtra("type", type)
                putExtra("mData", mData)
            }.also {
                activity.startActivity(it)
            }
        }

        /**
         * Reads the stored user to get the access token, then opens the map web page for a result
         * under LOCATION_REQUEST, so the chosen location returns in onActivityResult.
         */
        fun startLocation(activity: EditAddressActivity, lat: Double, lng: Double, addr: String) {
            val userJsonStr = EGetSSPUtils.getString(
                    "user_info"
            )

            // Stored user info may be encoded; fall back to the raw value when decoding gives nothing
            val decodedJson = JsonUtils.decrypt(
                    NativeLib,
                    userJsonStr
            )
            val userBean = JsonUtils.fromJson(
                    decodedJson ?: userJsonStr,
                    User::class.java
            )
            val accessToken = userBean?.access_token

            // Uses the application instance when there is no top activity. Language defaults to "cn".
            val context: Context = AppUtils.getTopActivity() ?: DorlaLioApplication.getInstance()
            val language = context.getSharedPreferences(context.packageName, 0)
                    .getString("language", "cn") ?: "cn"

            // Only the address is URL-encoded; the token, coordinates, language and device
            // ANDROID_ID go into the query as they are.
            val url =
                    "https://h5.shop.example/native/gmap?access_token=$accessToken&lat=$lat&lng=$lng&lang=$language&location_address=${Uri.encode(addr)}&uuid=${Settings.Secure.getString(
                            DorlaLioApplication.getInstance().applicationContext.contentResolver,
                            Settings.Secure.ANDROID_ID
                    )}"
            val title =
                    ViewUtils.getString(
                            R.string.address_location
                    )

            Intent(activity, WebLocationViewActivity::class.java).apply {
                putExtra("urlOrLoadData", url)
                putExtra("title", title)
            }.also {
                activity.startActivityForResult(it, LOCATION_REQUEST)
            }
        }

        /**
         * Request code matched in onActivityResult. Both the request and the check read this
         * constant, so they stay in step if it changes.
         */
        private const val LOCATION_REQUEST = 2


    }


}
