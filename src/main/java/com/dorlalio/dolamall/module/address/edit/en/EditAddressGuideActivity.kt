/*
 * Guides the user to confirm or enter a receiving address. Tapping Yes passes the intent's address
 * and edit type to EditAddressENActivity.start. Tapping No restyles the two buttons and reveals a
 * text field. The keyboard search action in that field shows the suggestion area and asks the
 * presenter to search. Results arriving through showAutoPlaces fill the list adapter, whose item
 * clicks go to AutoPlaceClickListener. Event delivery is enabled, so the address event closes this
 * screen once an address is saved.
 */
package com.dorlalio.dolamall.module.address.edit.en

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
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
import app.util.ViewUtils
import org.greenrobot.eventbus.Subscribe

class EditAddressGuideActivity : DorlaLioActivity<AddressPresenter>(), AddressView {
    /**
     * Created lazily and shared by the RecyclerView and showAutoPlaces, so search results land in
     * the list that is on screen.
     */
    val adapter: AutoPlaceAdapter by lazy { AutoPlaceAdapter() }
    override fun getLayoutId(): Int = R.layout.activity_edit_address_guide

    override fun createPresenter(): AddressPresenter = AddressPresenterImpl(this)

    override fun isEventBusEnabled(): Boolean = true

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
     * Each new set of search results is handed to the adapter shown in the suggestion list.
     */
    override fun showAutoPlaces(data: List<AutoPlaceBean>) {
        adapter.setList(data)
    }

    override fun initData() {
        setTitleText(getString(R.string.address_fill_in_receive_address))
        (getPresenter() as AddressPresenter).handleIntent(intent)

        findViewById<RecyclerView>(R.id.autoRecycler).apply {
            layoutManager = LinearLayoutManager(this@EditAddressGuideActivity)
            adapter = this@EditAddressGuideActivity.adapter
            // The value 1 is the vertical orientation constant, so a divider is drawn between rows
            // using the category spacing drawable.
            addItemDecoration(DividerItemDecoration(this@EditAddressGuideActivity, 1).apply {
                setDrawable(getDrawable(R.drawable.category_item_space)!!)
            })
        }
        adapter.setOnItemClickListener(AutoPlaceClickListener(this))

        findViewById<TextView>(R.id.tvAddressYes).setOnClickListener {
            var address = (getPresenter() as AddressPresenter).getAddressFromIntent()
            // A missing type extra becomes new before being passed on.
            var type = intent.getStringExtra("type") ?: "new"
            EditAddressENActivity.start(this, address, type)
        }

        // Choosing "No" swaps the highlight: Yes becomes black on a gray outline and No white on
        // red. The manual address field is then shown.
        findViewById<TextView>(R.id.tvAddressNo).setOnClickListener {
            findViewById<TextView>(R.id.tvAddressYes).setTextColor(ContextCompat.getColor(this@EditAddressGuideActivity, R.color.black))
            findViewById<TextView>(R.id.tvAddressYes).setBackgroundResource(R.drawable.shape_gray_stroke_rectangle_6)
            // The extra view is revealed together with the manual address field.
            ViewUtils.setVisible(findViewById<View>(R.id.useless1), true)
            ViewUtils.setVisible(findViewById<EditText>(R.id.edAddressAdr), true)
            findViewById<TextView>(R.id.tvAddressNo).setTextColor(ContextCompat.getColor(this@EditAddressGuideActivity, R.color.white))
            findViewById<TextView>(R.id.tvAddressNo).setBackgroundResource(R.drawable.shape_red_rectangle)
        }

        findViewById<EditText>(R.id.edAddressAdr).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            when (actionId) {
                // Only the search action is handled: it shows the suggestion layout, searches the
                // trimmed text and returns true to consume the event; other actions return false
                // and are left to default handling.
                EditorInfo.IME_ACTION_SEARCH -> {
                    ViewUtils.setVisible(findViewById<LinearLayout>(R.id.autoLayout), true)
                    (getPresenter() as AddressPresenter).searchAutoPlaces(findViewById<EditText>(R.id.edAddressAdr).text.toString().trim())
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Closes this guide when the address event arrives after EditAddressCompleteActivity saves.
     */
    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "address" -> finish()
        }
    }
}
