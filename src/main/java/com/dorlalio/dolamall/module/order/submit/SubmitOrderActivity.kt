/*
 * Runs the order-filling screen. initData asks the presenter for the trade parameters and the
 * trade, then wires the address, options, order-type switch and submit views. Presenter callbacks
 * fill in the cart items, shipping and pay type, coupons and address. User edits to the remark or
 * pay type go back to the presenter, and the submit result either opens the pay screen or the
 * success screen and closes this one. The address field is shared between showAddress, getAddress
 * and onActivityResult. Request code 4 ties the address picker to onActivityResult, and subscribed
 * order events either reload the trade or close the screen.
 */
package com.dorlalio.dolamall.module.order.submit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.res.ids.ViewIds
import app.order.cart.data.CartItemParams
import app.order.adapter.SubmitCartAdapter
import app.order.item.click.SubmitOtherClickListener
import app.order.submit2.OrderTypeChangeListener
import app.order.submit2.SubmitAddressClickListener
import app.order.submit2.SubmitOrderClickListener
import app.order.submit2.SubmitOrderPresenter
import app.order.submit2.SubmitOrderPresenterImpl
import app.order.submit2.SubmitOrderView
import com.blankj.utilcode.util.LogUtils
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.address.AddressBean
import com.dorlalio.dolamall.bean.order.SubmitBean
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.bean.order.TradeParams
import com.dorlalio.dolamall.bean.order.event.OrderEvent
import com.dorlalio.dolamall.module.address.AddressListActivity
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity
import com.dorlalio.dolamall.module.buy.BuySuccessActivity
import com.dorlalio.dolamall.module.order.item.SubmitAddressView
import com.dorlalio.dolamall.module.order.item.SubmitOtherView
import com.dorlalio.dolamall.module.pay.CommonPayActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SubmitOrderActivity : DorlaLioActivity<SubmitOrderPresenter>(), SubmitOrderView, SubmitOtherView.OnOtherClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context, type: String, from: String) {
            // Callers must pass both extras. getType2 and getFrom fall back to "all" and "CART"
            // when the extras are absent.
            context.startActivity(Intent(context, SubmitOrderActivity::class.java).putExtra("type", type).putExtra("from", from))
        }
    }

    /**
     * Holds the last address shown. The presenter reads it back through getAddress when it needs
     * it.
     */
    private var address: AddressBean? = null

    private val submitAdapter by lazy {
        SubmitCartAdapter()
    }

    /**
     * Set by showTrade: it is true when the cart list holds at most one entry.
     */
    var singleShop = true

    override fun getLayoutId() = R.layout.activity_submit_order

    override fun initData() {
        setTitleText(getString(R.string.title_fill_order))

        findViewById<RecyclerView>(ViewIds.orderItemRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.orderItemRecycler).adapter = submitAdapter
        findViewById<RecyclerView>(ViewIds.orderItemRecycler).isFocusable = false
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_space_10)!!)
        findViewById<RecyclerView>(ViewIds.orderItemRecycler).addItemDecoration(decoration)

        (getPresenter() as SubmitOrderPresenter).loadTradeParams()

        (getPresenter() as SubmitOrderPresenter).loadTrade()

        findViewById<SubmitAddressView>(ViewIds.submitAddress).listener = SubmitAddressClickListener(this)
        findViewById<SubmitOtherView>(ViewIds.submitOtherView).setOnOtherClick(this)

        findViewById<SwitchMaterial>(ViewIds.switchCompat).setOnCheckedChangeListener(OrderTypeChangeListener(this))
        findViewById<LinearLayout>(ViewIds.submitLayout).setOnClickListener(SubmitOrderClickListener(this))
    }

    override fun onRemarkChanged(content: String) {
        (getPresenter() as SubmitOrderPresenter).setRemark(content)
    }

    override fun onFieldUpdated(isNeedUpdate: Boolean, field: String, content: String) {
        LogUtils.d("状态=${isNeedUpdate}参数名称=${field}返回值=$content")
        if (isNeedUpdate) {
            // Only three fields are handled by name. Any other field name is treated as a remark
            // and its content is written into the remark box.
            when (field) {
                "payType" -> when (content) {
                    "COD" -> findViewById<SubmitOtherView>(ViewIds.submitOtherView).setCurType(resources.getStringArray(R.array.pay_type_delivery)[1])
                    "PAS" -> findViewById<SubmitOtherView>(ViewIds.submitOtherView).setCurType(resources.getStringArray(R.array.pay_type_shop)[1])
                    else -> findViewById<SubmitOtherView>(ViewIds.submitOtherView).setCurType(resources.getStringArray(R.array.pay_type_shop)[0])
                }
                "shipping" -> findViewById<SubmitAddressView>(ViewIds.submitAddress).setType(content)
                else -> {
                    findViewById<SubmitOtherView>(ViewIds.submitOtherView).setRemark(content)
                }
            }


        }
    }

    override fun onPayTypeChanged(payType: String) {
        (getPresenter() as SubmitOrderPresenter).setPayType(payType)
    }

    /**
     * Maps the stored parameters onto the screen. PICK_UP shipping is turned into PLATFORM_SHIP in
     * the presenter, and with it a PAS pay type becomes COD. For example, PICK_UP with PAS sets
     * PLATFORM_SHIP and COD, and the when below then shows the second item of pay_type_delivery.
     */
    override fun showTradeParams(params: TradeParams) {
        LogUtils.d(params.shipping_type)
        if (params.shipping_type == "PICK_UP") {
            (getPresenter() as SubmitOrderPresenter).setShippingType("PLATFORM_SHIP")
            if (params.payment_type == "PAS") {
                (getPresenter() as SubmitOrderPresenter).setPayType("COD")
            }
            findViewById<SubmitAddressView>(ViewIds.submitAddress).setType("PLATFORM_SHIP")
        } else {
            // Outside the PICK_UP case, shipping_type must be non-null here, because the !! throws
            // otherwise.
            findViewById<SubmitAddressView>(ViewIds.submitAddress).setType(params.shipping_type!!)
        }
        // The subject repeats the PICK_UP plus PAS to COD swap, so the label matches what was just
        // sent to the presenter. Each branch also restores the stored remark.
        when (if (params.shipping_type == "PICK_UP" && params.payment_type == "PAS") "COD" else params.payment_type) {
            "PAS" -> {
                findViewById<SubmitOtherView>(ViewIds.submitOtherView).setCurType(resources.getStringArray(R.array.pay_type_shop)[1])
                findViewById<SubmitOtherView>(ViewIds.submitOtherView).setRemark(params.remark)
            }
            "COD" -> {
                findViewById<SubmitOtherView>(ViewIds.submitOtherView).setCurType(resources.getStringArray(R.array.pay_type_delivery)[1])
                findViewById<SubmitOtherView>(ViewIds.submitOtherView).setRemark(params.remark)
            }
            else -> {
                findViewById<SubmitOtherView>(ViewIds.submitOtherView).setCurType(resources.getStringArray(R.array.pay_type_shop)[1])
                findViewById<SubmitOtherView>(ViewIds.submitOtherView).setRemark(params.remark)
            }
        }
    }

    override fun showTrade(data: SubmitBean) {
        // An empty cart list returns from showTrade itself, not just from the let block, so
        // total_price is not shown either.
        data.cart_list?.let {
            if (it.size == 0) {
                return
            }
            singleShop = it.size <= 1
            // The shop address comes from the first cart entry.
            findViewById<SubmitAddressView>(ViewIds.submitAddress).setShopAddress(it[0])
            submitAdapter.setNewData(it)
            (getPresenter() as SubmitOrderPresenter).updateCouponInfo(it.toMutableList(), (data.total_price?.coupon_price ?: "0.0"))
            findViewById<SubmitOtherView>(ViewIds.submitOtherView).setDiscount(it.toList())
            findViewById<SubmitOtherView>(ViewIds.submitOtherView).way = getFrom()
        }
        data.total_price?.let {
            findViewById<SubmitOtherView>(ViewIds.submitOtherView).setData(it)
            findViewById<SubmitOtherView>(ViewIds.submitOtherView).setOrderType(findViewById<SwitchMaterial>(ViewIds.switchCompat).isChecked)
        }
    }

    override fun showCouponInfo(couponNum: Int, price: String, couponMax: Boolean) {
        val otherView = findViewById<SubmitOtherView>(ViewIds.submitOtherView)
        val couponPrice = price.toDouble()
        otherView.findViewById<TextView>(ViewIds.tvCouponNum).text =
            "$couponNum${ViewUtils.getString(R.string.piece_available)}"
        // A price of exactly 0.0 shows the no-coupon text, and any other value is shown formatted
        // with a dollar sign.
        if (couponPrice == 0.0) {
            otherView.findViewById<TextView>(ViewIds.tvCouponPrice).setText(R.string.coupon_no_use)
        } else {
            otherView.findViewById<TextView>(ViewIds.tvCouponPrice).text =
                "\$${ViewUtils.formatPrice(couponPrice.toString())}"
        }
        // The coupon row gets its click listener only when couponMax is true. A false value
        // attaches nothing and removes no listener that was set earlier.
        if (couponMax) {
            otherView.findViewById<LinearLayout>(ViewIds.couponLayout).setOnClickListener(SubmitOtherClickListener(otherView))
        }
    }

    /**
     * The address requirement follows the order-type switch: a checked switch means an address is
     * needed.
     */
    override fun isAddressRequired() = findViewById<SwitchMaterial>(ViewIds.switchCompat).isChecked

    override fun showAddress(address: AddressBean?) {
        this.address = address
        // A null address shows the empty state of the address view, and the stored field is
        // cleared either way.
        address?.let {
            findViewById<SubmitAddressView>(ViewIds.submitAddress).setData(it)
        } ?: findViewById<SubmitAddressView>(ViewIds.submitAddress).setEmptyVisible(true)
    }

    override fun getAddress() = address

    override fun getType2() = intent?.getStringExtra("type") ?: "all"

    override fun getFrom() = intent?.getStringExtra("from") ?: "CART"

    override fun createPresenter() = SubmitOrderPresenterImpl(this)

    override fun isEventBusEnabled() = true

    override fun showError(event: String, error: String?) {
        LogUtils.e("$event   err:$error")
        findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
    }

    override fun showAddressList(list: MutableList<AddressBean>?) {
        // Request code 4: an address is picked or created and handled in onActivityResult
        if (list.isNullOrEmpty()) {
            val intent = Intent(this, EditAddressActivity::class.java)
            intent.putExtra("type", "new")
            startActivityForResult(intent, 4)
        } else {
            val intent = Intent(this, AddressListActivity::class.java)
            intent.putExtra("type", "select")
            startActivityForResult(intent, 4)
        }
    }

    /**
     * When the chosen type is ONLINE and the total is above 0, the activity posts the submit event
     * and opens the pay screen with the trade serial, using "0" when there is none. A total of 0
     * or less goes straight to success. In both cases the screen closes. For the other types, the
     * screen moves on and closes only once the trade has been submitted.
     */
    override fun showPayInfo(isSubmitTrade: Boolean, payType: String, data: TradeBean?) {
        if (findViewById<SubmitOtherView>(ViewIds.submitOtherView).getType() == "ONLINE") {
            if ((data?.price_detail?.getTotalPriceValue() ?: 0.0) > 0.0) {
                EventBus.getDefault().post(CartItemParams().apply {
                    sku = "submit"
                })

                val id = data?.trade_sn ?: "0"
                startActivity(Intent(this, CommonPayActivity::class.java)
                        .putExtra("id", id)
                        .putExtra("from", 1)
                )
            } else {
                goToSuccess(data)
            }
            finish()
        } else {
            if (isSubmitTrade) {
                goToSuccess(data)
                finish()
            }
        }
    }

    /**
     * The submit event is posted even when data is null. When data is present, order_list must be
     * non-null and non-empty, because the success screen takes the serial of its first order.
     */
    fun goToSuccess(data: TradeBean?) {
        EventBus.getDefault().post(CartItemParams().apply {
            sku = "submit"
        })
        data?.let {
            val it = it.order_list!![0]
            val sn = it.sn ?: "0"
            startActivity(Intent(this, BuySuccessActivity::class.java).putExtra("id", sn))
        }
    }

    @Subscribe
    fun onEvent(event: OrderEvent) {
        // The first matching case wins: a refresh-info event reloads the trade, and a
        // create-success event closes the screen.
        when {
            event.isRefreshOrderInfoType() -> (getPresenter() as SubmitOrderPresenter).loadTrade()
            event.isCreateOrderSuccess() -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // A result without the "mData" address passes null, which shows the empty address
            // state. The presenter then refreshes its default address.
            showAddress(data?.getParcelableExtra("mData"))
            (getPresenter() as SubmitOrderPresenter).refreshDefaultAddress()
        }
    }

}
