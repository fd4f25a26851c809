/*
 * Shows the confirm-address screen: a city chooser, an address text field and an embedded web map
 * page centered on the address or on the last stored location. initData asks the presenter for the
 * city list and to handle the intent. The AddressView callbacks then do the work: showCities fills
 * the city picker, while showSelectedCity and showAddress set the city text and areaId. The three
 * tappable views are routed to one listener type, told apart by an index. Other screens open it
 * through start, passing the address bean and the edit type as extras.
 */
package com.dorlalio.dolamall.module.address.edit.en

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.mvp.BasePresenter
import app.util2.AesUtil
import app.address.mvp2.AddressPresenter
import app.address.mvp2.AddressPresenterImpl
import app.address.mvp2.AddressView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.bean.address.CityBean
import com.dorlalio.dolamall.bean.location.DorlaLioLocationBean
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.address.item.CityPickerView
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import com.blankj.utilcode.util.LogUtils
import common.json.JsonUtils
import org.greenrobot.eventbus.Subscribe
import unnamed.EditAddressENClickListener

class EditAddressENActivity : DorlaLioActivity<AddressPresenter>(), AddressView {
    /**
     * Area id of the current selection: the index from showSelectedCity, or from showAddress the
     * county id, or the city id when the county id is 0.
     */
    var areaId: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_edit_address_e_n

    override fun createPresenter(): AddressPresenter = AddressPresenterImpl(this)

    /**
     * Created on first use, which happens when showCities first hands it a list.
     */
    val cityPickerView: CityPickerView by lazy { CityPickerView(this) }

    override fun initData() {
        setTitleText(getString(R.string.address_confirm_receive_address))

        (getPresenter() as AddressPresenter).loadCities(0)
        (getPresenter() as AddressPresenter).handleIntent(intent)

        // Each view gets its own listener instance, built from an index of 0, 1 or 2 and this
        // activity.
        findViewById<TextView>(R.id.tvAddressCity).setOnClickListener(EditAddressENClickListener(0, this))
        findViewById<TextView>(R.id.close).setOnClickListener(EditAddressENClickListener(1, this))
        findViewById<TextView>(R.id.tvSure).setOnClickListener(EditAddressENClickListener(2, this))

        // These settings turn on JavaScript, DOM storage and geolocation for the loaded page. Wide
        // viewport with overview mode fits the page to the screen width, and a text zoom of 100
        // keeps page text at 100 percent whatever the system font scale.
        findViewById<WebView>(R.id.addressWeb).settings.apply {
            javaScriptEnabled = true
            allowFileAccess
            databaseEnabled
            setGeolocationEnabled(true)
            domStorageEnabled = true
            setLoadWithOverviewMode(true)
            useWideViewPort = true
            setTextZoom(100)
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        val userInfo = EGetSSPUtils.getString("user_info")
        val user = Gson().fromJson(JsonUtils.decrypt(NativeLib, userInfo) ?: userInfo, User::class.java)
        // With no stored user or no token, the string template puts the text null into the query.
        var token = user?.access_token

        // Latitude comes first from the intent's address, then from stored "location" latitudeValue,
        // then 11.35. Longitude follows the same order, with 0.0 as its last fallback.
        var lat = (getPresenter() as AddressPresenter).getAddressFromIntent()?.latitude
                ?: Gson().fromJson(EGetSSPUtils.getString("location"), DorlaLioLocationBean::class.java)?.latitudeValue ?: 11.35
        var lng = (getPresenter() as AddressPresenter).getAddressFromIntent()?.longitude
                ?: Gson().fromJson(EGetSSPUtils.getString("location"), DorlaLioLocationBean::class.java)?.longitudeValue ?: 0.0
        // Without an address the location_address parameter is empty; otherwise Uri.encode
        // percent-escapes it, so a space becomes %20.
        var addr = (getPresenter() as AddressPresenter).getAddressFromIntent()?.location_address
                ?: ""

        var uri = "https://shop.example/lite-google-map?access_token=$token&lat=$lat&lng=$lng&location_address=${Uri.encode(addr)}"
        // The logged string has the token masked, e.g. "access_token=abc&lat=..." becomes
        // "access_token=***&lat=...".
        LogUtils.d(uri.replace("access_token=$token", "access_token=***"))
        // The lat and lng values go into the query in Double form, so the fallback latitude
        // appears as 11.35 and the longitude as 0.0.
        findViewById<WebView>(R.id.addressWeb).loadUrl(uri)
    }

    override fun onAddressSaved(data: AddressBean) {
    }

    /**
     * The index is stored directly as areaId, not looked up in any list.
     */
    override fun showSelectedCity(city: String, index: Int) {
        findViewById<TextView>(R.id.tvAddressCity).text = city
        areaId = index
    }

    override fun showAutoPlaces(data: List<AutoPlaceBean>) {
    }

    /**
     * Only the list is passed on to the picker; index is not used.
     */
    override fun showCities(index: Int, list: List<CityBean>) {
        cityPickerView.showCityList(list)
    }

    override fun showAddress(addressBean: AddressBean) {
        // The leading empty string makes this a string concatenation with no separators, so parts
        // A, B and C show as ABC, and a null part appears as the text null.
        findViewById<TextView>(R.id.tvAddressCity).text = "" + addressBean.province + addressBean.city + addressBean.county
        findViewById<EditText>(R.id.edAddressAdr).setText(addressBean.addr)
        // For example, county_id 0 with city_id 12 gives 12, while county_id 34 gives 34.
        areaId = if (addressBean.county_id == 0) addressBean.city_id else addressBean.county_id
    }

    /**
     * Finishes on the address event that EditAddressCompleteActivity posts after a save.
     */
    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "address" -> finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, bean: AddressBean?, type: String?) {
            // Both extras may be null. The intent is the receiver inside apply, so the started
            // activity receives the extras put on it just before.
            Intent(context, EditAddressENActivity::class.java).apply {
                putExtra("mData", bean)
                putExtra("type", type)
                context.startActivity(this)
            }
        }
    }
}
