/*
 * A compound view on the order-submit screen that shows one of three child layouts: an
 * empty-address placeholder, the buyer's delivery address, or the shop's pick-up address.
 * deliveryType records which mode is showing. setData stores the address and redraws using the
 * current mode. setType only changes the mode, without redrawing. setShopAddress only stores the
 * shop, so it must be called before showPickUp, which reads the shop fields at that moment. Taps
 * on the placeholder and the buyer layout are passed to listener.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ids.ViewIds
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.order.SubmitCartBean

class SubmitAddressView : LinearLayout {

    private var address: AddressBean? = null
    private var shop: SubmitCartBean? = null
    /**
     * Lateinit, so it must be assigned before the user taps either clickable layout, or the click
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: AddressActionListener

    /**
     * Changed only by the two show methods and setType; setData reads it to pick which layout to
     * draw.
     */
    var deliveryType = "PLATFORM_SHIP"
        private set

    interface AddressActionListener {
        fun onEmptyAddressClick(view: View)
        fun onAddressUserClick(view: View)
    }

    /**
     * Both constructors inflate the same layout and route clicks from the placeholder and the
     * buyer-address layout to listener.
     */
    constructor(context: Context) : super(context) {

        View.inflate(context, R.layout.view_submit_address, this)

        this.findViewById<LinearLayout>(ViewIds.emptySubmitLayout).setOnClickListener { listener.onEmptyAddressClick(it) }
        this.findViewById<ConstraintLayout>(ViewIds.addressUserLayout).setOnClickListener { listener.onAddressUserClick(it) }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        View.inflate(context, R.layout.view_submit_address, this)

        this.findViewById<LinearLayout>(ViewIds.emptySubmitLayout).setOnClickListener { listener.onEmptyAddressClick(it) }
        this.findViewById<ConstraintLayout>(ViewIds.addressUserLayout).setOnClickListener { listener.onAddressUserClick(it) }
    }

    fun showPlatformShip() {
        ViewUtils.setVisible(this.findViewById<LinearLayout>(ViewIds.emptySubmitLayout), false)
        ViewUtils.setVisible(this.findViewById<ConstraintLayout>(ViewIds.addressLayout), false)
        ViewUtils.setVisible(this.findViewById<ConstraintLayout>(ViewIds.addressUserLayout), true)

        // Name and mobile are joined by a single space.
        findViewById<TextView>(ViewIds.tvMobileUser).text = "${this.address?.name} ${this.address?.mobile}"
        val addressInfo: String?
        if (this.address?.location_address.isNullOrEmpty()) {
            addressInfo =
                "${this.address?.province}${this.address?.city}${this.address?.county}"
        } else addressInfo = this.address?.location_address
        // Street detail is appended directly, for example province "A", city "B", county "C", addr
        // "D" gives "ABCD".
        findViewById<TextView>(ViewIds.tvAddressUser).text = addressInfo + this.address?.addr

        deliveryType = "PLATFORM_SHIP"
    }

    fun showPickUp() {
        ViewUtils.setVisible(this.findViewById<LinearLayout>(ViewIds.emptySubmitLayout), false)
        ViewUtils.setVisible(this.findViewById<ConstraintLayout>(ViewIds.addressLayout), true)
        ViewUtils.setVisible(this.findViewById<ConstraintLayout>(ViewIds.addressUserLayout), false)

        // The shop's company phone fills the mobile field in this mode, and the shop's province,
        // city, county and street detail are joined with no separator.
        findViewById<TextView>(ViewIds.useless).setText(R.string.tel_s)
        findViewById<TextView>(ViewIds.tvMobile).text = shop?.company_phone
        findViewById<TextView>(ViewIds.tvAddress).text =
            "" + this.shop?.shop_province + this.shop?.shop_city + this.shop?.shop_county + this.shop?.shop_add

        deliveryType = "PICK_UP"
    }

    fun setData(address: AddressBean) {
        this.address = address
        if (this.deliveryType == "PLATFORM_SHIP") {
            showPlatformShip()
        } else {
            showPickUp()
        }
    }

    fun setShopAddress(shop: SubmitCartBean) {
        this.shop = shop
    }

    fun setEmptyVisible(visible: Boolean) {
        ViewUtils.setVisible(this.findViewById<LinearLayout>(ViewIds.emptySubmitLayout), visible)
        ViewUtils.setVisible(this.findViewById<ConstraintLayout>(ViewIds.addressLayout), !visible)
        ViewUtils.setVisible(this.findViewById<ConstraintLayout>(ViewIds.addressUserLayout), !visible)
    }

    /**
     * Sets the mode without touching the layouts, so the new mode takes effect on the next setData
     * or show call.
     */
    fun setType(type: String) {
        this.deliveryType = type
    }
}
