/*
 * Cashier screen that pays for a just-submitted order, built on BasePayActivity. It reads the
 * source, the delivery type and the amount from the launching intent. requestPayInfo shows the
 * amount and asks the presenter for payment methods, and showResult with type 4 fills the online
 * channel list, the transfer row and the COD/PAS row. Choosing a different method first loads a
 * pay token, and only then applies the selection. Tapping pay loads the trade once, keeps it in
 * tradeBean, and handlePayment sends control to the base online flow, to the success screen, or to
 * BankTransferActivity, depending on payMethod.
 */
package com.dorlalio.dolamall.module.pay.order_pay

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.order.cart.data.CartItemParams
import app.pay.PayMethodClickListener
import app.pay.TransferClickListener
import app.util.ViewUtils
import com.dorlalio.dolamall.ext.setVisible
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.bean.pay.PayMethod
import com.dorlalio.dolamall.module.pay.bank.BankTransferActivity
import com.dorlalio.dolamall.module.pay.base.BasePayActivity
import com.dorlalio.dolamall.module.pay.item.PayChannelView
import org.greenrobot.eventbus.EventBus

class SubmitOrderPayActivity : BasePayActivity() {
    /**
     * Each extra is read lazily on first use, falling back to "BUY_NOW" or "type" when it is
     * missing.
     */
    private val from by lazy {
        intent.getStringExtra("from") ?: "BUY_NOW"
    }
    private val deliveryType by lazy {
        intent.getStringExtra("type") ?: "type"
    }
    /**
     * Defaults to 0.0. It is used for the shown price, for the method request, and as the transfer
     * order's need_pay_price.
     */
    private val payPrice by lazy {
        intent.getDoubleExtra("value", 0.0)
    }


    /**
     * Set after the first successful loadTrade, so later taps on pay reuse it without asking for
     * the trade again.
     */
    @JvmField
    var tradeBean: TradeBean? = null

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The base class handles the result first. Failed results stop here, and every successful
     * result, whatever its type, ends with updatePayButton.
     */
    override fun showResult(type: Int, isSuccess: Boolean, result: Any?) {
        super.showResult(type, isSuccess, result)
        if (!isSuccess) {
            return
        }
        when (type) {
            4 -> {
                // A result that is not a PayMethod closes the screen.
                val methodBean = result as? PayMethod ?: run {
                    finish()
                    updatePayButton()
                    return
                }
                // When there is no ONLINE method, the list receives a null collection.
                val onlinePayMethod = methodBean.getPayChannelByType("ONLINE")
                val onlineChannels = onlinePayMethod?.payment_channels
                findViewCached<PayChannelView>(R.id.basePayChannelView).adapter!!.setNewInstance(onlineChannels)

                // The transfer row is filled and shown only if a TRANSFER method exists; otherwise
                // its layout is hidden.
                val transferPayMethod = methodBean!!.getPayChannelByType("TRANSFER")

                transferPayMethod?.also {
                    findViewCached<TextView>(R.id.basePayTransferTitle).text =
                            transferPayMethod.payment_name
                    val showText = transferPayMethod.showText
                    findViewCached<TextView>(R.id.basePayTransferDesc).text =
                            showText
                    // The description is hidden when showText is null or empty.
                    findViewCached<TextView>(R.id.basePayTransferDesc).setVisible(!TextUtils.isEmpty(showText))
                    // When isDisable is true, the title turns black, the select icon shows and
                    // taps go to TransferClickListener. Otherwise the title is gray, the icon is
                    // invisible but keeps its space, and the row has no click listener.
                    if (transferPayMethod.isDisable) {
                        (findViewCached(R.id.basePayTransferTitle) as TextView).setTextColor(
                                ContextCompat.getColor(
                                        this,
                                        R.color.black_typeface
                                )
                        )
                        (findViewCached<ImageView>(R.id.basePayTransferSelect)).visibility = View.VISIBLE
                        (findViewCached(R.id.basePayTransferLayout) as LinearLayout).setOnClickListener(
                                TransferClickListener(
                                        this
                                )
                        )

                    } else {
                        (findViewCached(R.id.basePayTransferTitle) as TextView).setTextColor(
                                ContextCompat.getColor(
                                        this,
                                        R.color.gray_4D_typeface
                                )
                        )
                        (findViewCached<ImageView>(R.id.basePayTransferSelect)).visibility = View.INVISIBLE
                        (findViewCached(R.id.basePayTransferLayout) as LinearLayout).setOnClickListener(null)
                    }
                    (findViewCached(R.id.basePayTransferLayout) as LinearLayout).setVisible(true)
                }
                        ?: let {
                            (findViewCached(R.id.basePayTransferLayout) as LinearLayout).setVisible(false)
                        }


                // COD comes first and PAS is consulted only when COD is absent; either one fills
                // the same row.
                val codPayMethod = methodBean!!.getPayChannelByType("COD")
                        ?: methodBean!!.getPayChannelByType("PAS")

                codPayMethod?.also {
                    findViewCached<TextView>(R.id.basePayCodTitle).text =
                            codPayMethod.payment_name
                    val showText = codPayMethod.showText
                    findViewCached<TextView>(R.id.basePayCodDesc).text =
                            showText
                    findViewCached<TextView>(R.id.basePayCodDesc).setVisible(!TextUtils.isEmpty(showText))


                    // Follows the same pattern as the transfer row, but taps go to a
                    // PayMethodClickListener for the chosen method.
                    if (codPayMethod.isDisable) {
                        (findViewCached(R.id.basePayCodTitle) as TextView).setTextColor(
                                ContextCompat.getColor(
                                        this,
                                        R.color.black_typeface
                                )
                        )
                        (findViewCached<ImageView>(R.id.basePayCodSelect)).visibility = View.VISIBLE
                        (findViewCached(R.id.basePayCodLayout) as LinearLayout).setOnClickListener(
                                PayMethodClickListener(
                                        codPayMethod,
                                        this
                                )
                        )

                    } else {
                        (findViewCached(R.id.basePayCodTitle) as TextView).setTextColor(
                                ContextCompat.getColor(
                                        this,
                                        R.color.gray_4D_typeface
                                )
                        )
                        (findViewCached<ImageView>(R.id.basePayCodSelect)).visibility = View.INVISIBLE
                        (findViewCached(R.id.basePayCodLayout) as LinearLayout).setOnClickListener(null)
                    }
                    (findViewCached(R.id.basePayCodLayout) as LinearLayout).setVisible(true)
                } ?: let {
                    (findViewCached(R.id.basePayCodLayout) as LinearLayout).setVisible(false)
                }


            }
        }
        updatePayButton()
    }

    override fun afterInitView() {
        super.afterInitView()
        // Runs after the base class has built the views, so the title and button label replace
        // whatever it set.
        setTitleRes(R.string.cashier)
        val btnText = ViewUtils.getString(R.string.pay_now)
        (findViewCached<TextView>(R.id.basePayBtn)).text = btnText
    }

    /**
     * The placeholder order carries only the price, so updatePrice can show the amount before the
     * methods arrive.
     */
    override fun requestPayInfo() {
        val orderBean = OrderBean()
        orderBean.need_pay_price = payPrice
        updatePrice(orderBean)
        getPresenter().loadPayMethods(deliveryType, payPrice)
    }

    /**
     * A null method is ignored, and choosing the current method again skips the token request.
     * Otherwise the base selection happens only in the presenter's callback, using the value that
     * the callback provides.
     */
    override fun selectPayMethod(method: String?) {
        if (method == null) return

        if (method == payMethod) {
            super.selectPayMethod(method)
            return
        }

        getPresenter().loadPayToken(method) {
            super.selectPayMethod(it)
        }
    }

    /**
     * A method must be chosen first. The trade is then either reused or loaded with from, and the
     * callback stores it before paying.
     */
    override fun onPayClick() {
        if (payMethod == null) {
            showToast(ViewUtils.getString(R.string.please_select_payment_method))
            return
        }

        tradeBean?.let {
            handlePayment(it)
        } ?: getPresenter().loadTrade(from) {
            tradeBean = it
            handlePayment(it)
        }
    }

    /**
     * sn becomes the trade's serial number, or "0" if it has none.
     */
    fun handlePayment(tradeBean: TradeBean?) {
        if (tradeBean == null) {
            return
        }
        sn = tradeBean.trade_sn ?: "0"

        // COD and PAS take the same path: they show the success screen, hide loading and close;
        // ONLINE hands off to the base pay flow.
        when (payMethod) {
            "ONLINE" -> super.onPayClick()
            //cod
            "COD" -> {
                navigateToSuccess(tradeBean)
                hideLoading()
                finish()
            }

            "PAS" -> {
                navigateToSuccess(tradeBean)
                hideLoading()
                finish()
            }

            "TRANSFER" -> {
                sn?.let {
                    // Posts a CartItemParams with sku "submit" on the default EventBus before
                    // leaving for the transfer screen.
                    val eventTag = CartItemParams()
                    eventTag.sku = "submit"
                    EventBus.getDefault()
                        .post(eventTag)

                    // An order already held by the base class is reused; a new one is built only
                    // when none exists, and it carries payPrice.
                    if (order == null) {
                        order = OrderBean()
                        order!!.need_pay_price = payPrice
                    }
                    order!!.trade_sn = it
                    val intent = Intent(
                        this@SubmitOrderPayActivity,
                        BankTransferActivity::class.java
                    )
                    // BankTransferActivity receives the order under "mData", along with the value
                    // 1 for both "type" and "from".
                    intent.putExtra("mData", order!!)
                    intent.putExtra("type", 1)
                    intent.putExtra("from", 1)
                    startActivity(intent)
                }

                // Loading is hidden and this screen is closed even if no transfer screen was
                // started.
                hideLoading()
                finish()


            }
            else -> hideLoading()
        }

    }

    // Looks a view up once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that finds nothing stores null and is retried on the next call. The cast below
        // requires T to match the class of the view actually found.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }

}
