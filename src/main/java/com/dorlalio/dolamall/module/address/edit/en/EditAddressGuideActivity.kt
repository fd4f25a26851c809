package com.dorlalio.dolamall.module.address.edit.en

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.BasePresenter
import app.address.adapter.AutoPlaceAdapter
import app.address.mvp2.AddressPresenter
import app.address.mvp2.AddressPresenterImpl
import app.address.mvp2.AddressView
import address.guide.listener.AutoPlaceClickListener
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.address.AutoPlaceBean
import com.dorlalio.dolamall.bean.address.CityBean
import e.f.a.q.k.d
import o.k.f.a
import o.v.d.i
import v.a.a.l

class EditAddressGuideActivity : DorlaLioActivity(), AddressView {
    val adapter: AutoPlaceAdapter by lazy { AutoPlaceAdapter() }
    override val layoutId: Int
            get() = R.layout.activity_edit_address_guide

    override fun createPresenter(): BasePresenter = AddressPresenterImpl(this)

    /**
     * Only this one of the three screens overrides this to true, alongside its onEvent handler.
     */
    override val isEventBusEnabled: Boolean
        get() = true

    override fun showCities(index: Int, list: List<CityBean>) {
    }

    override fun showAddress(addressBean: AddressBean) {
    }

    override fun showSelectedCity(city: String, index: Int) {
    }

    override fun onAddressSaved(data: AddressBean) {
        TODO("Not yet implemented")
    }

    /**
     * Each search result list replaces the adapter's previous data.
     */
    override fun showAutoPlaces(data: List<AutoPlaceBean>) {
        adapter.setData(data)
    }

    override fun initData() {
        setTitleText(getString(R.string.address_fill_in_receive_address))
        (presenter as AddressPresenter).handleIntent(intent)

        findViewById<RecyclerView>(R.id.autoRecycler).apply {
            layoutManager = LinearLayoutManager(this@EditAddressGuideActivity)
            adapter = this@EditAddressGuideActivity.adapter
            addItemDecoration(i(this@EditAddressGuideActivity, 1).apply {
                b = getDrawable(R.drawable.category_item_space)!!
            })
        }
        adapter.onItemClickListener = AutoPlaceClickListener(this)

        findViewById<TextView>(R.id.tvAddressYes).setOnClickListener {
            var address = (presenter as AddressPresenter).getAddressFromIntent()
            // A missing "type" counts as "new" and is forwarded as that string.
            var type = intent.getStringExtra("type") ?: "new"
            EditAddressENActivity.start(this, address, type)
        }

        // Choosing "No" swaps the highlight: Yes becomes black on a gray outline and No white on
        // red. The manual address field is then passed to d.K0.
        findViewById<TextView>(R.id.tvAddressNo).setOnClickListener {
            findViewById<TextView>(R.id.tvAddressYes).setTextColor(a.b(this@EditAddressGuideActivity, R.color.black))
            findViewById<TextView>(R.id.tvAddressYes).setBackgroundResource(R.drawable.shape_gray_stroke_rectangle_6)
            d.K0(findViewById<View>(R.id.useless1), true)
            d.K0(findViewById<EditText>(R.id.edAddressAdr), true)
            findViewById<TextView>(R.id.tvAddressNo).setTextColor(a.b(this@EditAddressGuideActivity, R.color.white))
            findViewById<TextView>(R.id.tvAddressNo).setBackgroundResource(R.drawable.shape_red_rectangle)
        }

        // Only the IME search action runs a search and returns true to consume it. Other actions
        // return false so default handling continues.
        findViewById<EditText>(R.id.edAddressAdr).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    d.K0(findViewById<LinearLayout>(R.id.autoLayout), true)
                    (presenter as AddressPresenter).searchAutoPlaces(findViewById<EditText>(R.id.edAddressAdr).text.toString().trim())
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Finishes when the "address" string arrives, the same one the complete screen uses when it
     * closes.
     */
    @l
    fun onEvent(event: String) {
        when (event) {
            "address" -> finish()
        }
    }
}
