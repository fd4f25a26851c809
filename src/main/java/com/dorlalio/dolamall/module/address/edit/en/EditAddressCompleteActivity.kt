/*
 * Collects the contact name, mobile number and country code for an address and hands the finished
 * address to the presenter. initData prefills name and mobile from the stored user record.
 * showAddress can then replace them with the address's own values, falling back to that record
 * field by field. The address bean comes from the mData intent extra; tapping complete copies the
 * three fields into it and calls addAddress or updateAddress depending on the type extra. After a
 * save, onAddressSaved closes this screen and posts the string address on EventBus.
 */
package com.dorlalio.dolamall.module.address.edit.en

import android.view.View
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
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import common.json.JsonUtils
import org.greenrobot.eventbus.EventBus

class EditAddressCompleteActivity : DorlaLioActivity<AddressPresenter>(), AddressView {

	/**
	 * Choices shown in the picker; the chosen entry is written as text into the country code view,
	 * and its leading plus sign is stripped on save.
	 */
	var countryCodes: MutableList<String> = mutableListOf("+855(0)", "+86")

	override fun showCities(index: Int, list: List<CityBean>) {
	}

	override fun showSelectedCity(city: String, index: Int) {
	}

	override fun showAddress(addressBean: AddressBean) {
		// A null name on the address falls back to the stored user's username; the record parsed
		// is the decrypt result, or the raw stored string when decrypt returns null.
		findViewById<EditText>(R.id.edCompleteName).setText(addressBean.name ?: run {
			val userInfo = EGetSSPUtils.getString("user_info")
			Gson().fromJson(JsonUtils.decrypt(NativeLib, userInfo) ?: userInfo, User::class.java)?.username
		})
		findViewById<EditText>(R.id.edCompleteMobile).setText(addressBean.mobile ?: run {
			val userInfo = EGetSSPUtils.getString("user_info")
			Gson().fromJson(JsonUtils.decrypt(NativeLib, userInfo) ?: userInfo, User::class.java)?.mobile
		})
	}

	/**
	 * Posting address reaches the onEvent handlers in the other two activities here, which call
	 * finish for that string.
	 */
	override fun onAddressSaved(data: AddressBean) {
		finish()
		EventBus.getDefault().post("address")
	}

	override fun showAutoPlaces(data: List<AutoPlaceBean>) {
	}

	override fun getLayoutId(): Int = R.layout.activity_edit_address_complete

	override fun createPresenter(): AddressPresenter = AddressPresenterImpl(this)

	/**
	 * Built on first use, when the activity context already exists; the selection callback gets
	 * the chosen position as options1 and looks it up in countryCodes.
	 */
	private val pickerView: OptionsPickerView<String> by lazy {
		OptionsPickerView<String>(PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).also { options ->
			options.context = this
			// option2, options3 and the view are unused, since the picker is given a single list.
			var listener = OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->

				findViewById<TextView>(R.id.tvCountryCode).text = (countryCodes[options1])
			}
			options.optionsSelectListener = listener
			options.textContentCancel = (getString(R.string.取消))
			options.textContentConfirm = (getString(R.string.确定))
		})
	}

	override fun initData() {
		setTitleText(getString(R.string.address_fill_contact_info))

		// The stored record is read and parsed twice, once per field; a parse that yields null
		// leaves that field empty.
		val userInfo = EGetSSPUtils.getString("user_info")
		val user = Gson().fromJson(JsonUtils.decrypt(NativeLib, userInfo) ?: userInfo, User::class.java)
		findViewById<EditText>(R.id.edCompleteName).setText(user?.username)
		val mobileUserInfo = EGetSSPUtils.getString("user_info")
		val mobileUser = Gson().fromJson(JsonUtils.decrypt(NativeLib, mobileUserInfo) ?: mobileUserInfo, User::class.java)
		findViewById<EditText>(R.id.edCompleteMobile).setText(mobileUser?.mobile)

		(getPresenter() as AddressPresenter).handleIntent(intent)

		// countryCodes is set again on each tap, so changes to the list show up the next time the
		// picker opens.
		findViewById<TextView>(R.id.tvCountryCode).setOnClickListener {
			pickerView.setPicker(countryCodes)
			pickerView.show()
		}

		findViewById<TextView>(R.id.tvComplete).setOnClickListener {
			// The edited fields are written into the bean from the launching intent; both
			// presenter calls below need that mData extra to be present.
			var data = intent?.getParcelableExtra<AddressBean>("mData")
			data?.name = findViewById<EditText>(R.id.edCompleteName).getText().toString()
			data?.mobile = findViewById<EditText>(R.id.edCompleteMobile).getText().toString()
			// Stripping the plus turns +855(0) into 855(0) and +86 into 86.
			data?.country_code = findViewById<TextView>(R.id.tvCountryCode).getText().toString().replace("+", "")

			// A missing type counts as new and calls addAddress; any other value calls
			// updateAddress. Both pass the id extra, which is 0 when absent.
			when (intent.getStringExtra("type") ?: "new") {
				"new" -> (getPresenter() as AddressPresenter).addAddress(data!!, intent?.getIntExtra("id", 0) ?: 0)
				else -> (getPresenter() as AddressPresenter).updateAddress(data!!, intent?.getIntExtra("id", 0) ?: 0)
			}
		}
	}
}
