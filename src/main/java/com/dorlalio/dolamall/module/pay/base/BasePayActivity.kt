/*
 * Runs a payment screen for one order: it reads the order id from the intent, has the presenter
 * load the order and its pay channels, shows the price, tracks the chosen pay method and submits
 * the payment. After afterInitView stores sn, initData calls refresh, and the presenter answers
 * through showResult with code 1 for the order or code 2 for the channel list. onPayClick hands
 * the stored order and the selected channel to the presenter. Outcomes come back as PayResultEvent
 * on the main thread and are filtered by orderSn before the screen navigates away. All views are
 * looked up through a per-instance id cache.
 */
package com.dorlalio.dolamall.module.pay.base

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.bean.pay.PayChannel
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.module.buy.BuySuccessActivity
import com.dorlalio.dolamall.module.order.list.OrderListActivity
import com.dorlalio.dolamall.module.pay.item.PayChannelView
import app.pay.PayView
import app.order.cart.data.CartItemParams
import com.dorlalio.dolamall.ext.formatPrice
import com.dorlalio.dolamall.ext.resString
import com.dorlalio.dolamall.ext.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

abstract class BasePayActivity : DorlaLioActivity<BasePayPresenter>(), PayView {
    protected var order: OrderBean? = null
    protected var payMethod: String? = null
    protected var sn: String? = null
    /**
     * A false result closes the screen whatever the code is, and codes other than 1 and 2 are
     * ignored.
     */
    override fun showResult(code: Int, res: Boolean, bean: Any?) {
        if (!res) {
            finish()
            return
        }
        when (code) {
            1 -> {
                updatePrice(bean as? OrderBean?)
            }
            2 -> {
                val channelList = bean as? MutableList<PayChannel>?
                val payChannelView = findViewCached<PayChannelView>(R.id.basePayChannelView)
                // The list is passed on even when the cast gives null, and the channel view's
                // adapter must already be set.
                payChannelView.adapter!!.setNewInstance(channelList)
            }
        }
    }

    /**
     * Returns "0" until afterInitView has stored sn, so events that arrive earlier match only an
     * order with sn "0".
     */
    override val orderSn: String
        get() = sn ?: "0"

    override fun getLayoutId(): Int {
        return R.layout.activity_base_pay
    }

    override fun afterInitView() {
        // A missing "id" extra also becomes "0", the same value as the orderSn fallback.
        sn = intent.getStringExtra("id") ?: "0"
        findViewCached<View?>(R.id.toolbar_line)?.setVisible(false)

        //在线支付选项
        val payChannelView =
            findViewCached<PayChannelView>(R.id.basePayChannelView)
        payChannelView.setOnPayChannelChanged(object :
            PayChannelView.OnPayChannelChangedListener {
            override fun onPayChannelSelected(channel: PayChannel?) {
                // Any chosen online channel maps to the single method "ONLINE", and clearing the
                // channel sets payMethod to null.
                selectPayMethod(if (channel != null) "ONLINE" else null)
            }
        })

        //立即支付
        val payBtn = findViewCached<TextView>(R.id.basePayBtn)
        payBtn.setOnClickListener {
            onPayClick()
        }

        //设置标题
        setTitleRes(R.string.pay_title)

        // payMethod is still null here, so the pay button starts unselected.
        updatePayButton()
    }

    override fun createPresenter(): BasePayPresenter {
        return BasePayPresenter(this)
    }


    /**
     * 跳转到支付成功界面
     * */
    fun navigateToSuccess(bean: TradeBean) {
        //购物车状态更新
        val itemParams = CartItemParams()
        // The CartItemParams with sku "submit" reaches EventBus subscribers of that type before
        // the success screen opens.
        itemParams.sku = "submit"
        EventBus.getDefault().post(itemParams)
        //到成功支付页面
        val orderList = bean.order_list!!
        val sn = orderList[0].sn ?: "0"
        val toBuyDetail = Intent(this, BuySuccessActivity::class.java)
        toBuyDetail.putExtra("id", sn)
        startActivity(toBuyDetail)
    }

    override fun initData() {
        requestPayInfo()
    }

    open fun requestPayInfo() {
        getPresenter().refresh()
    }

    /**
     * 更新价格数据展示
     * */
    open fun updatePrice(o: OrderBean?) {
        this.order = o
        var price: String? = if (o == null) {
            null
        } else {
            o.need_pay_price.formatPrice(false)
        }
        // Both a null order and a null formatted value show "0.00".
        if (price == null) price = "0.00"
        val flag = R.string.dollar.resString()
        val sLen = flag.length
        // The text is the dollar resource followed by the price; with a one-character symbol and
        // "12.50", span1 covers index 0 to 1 and span2 covers 1 to 6.
        val sp = SpannableString(flag + price)

        val span1 = AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.txt_size_22))
        // INCLUSIVE_EXCLUSIVE lets characters inserted at the start of a range take that range's
        // size.
        sp.setSpan(span1, 0, sLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val span2 = AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.txt_size_36))
        sp.setSpan(span2, sLen, sp.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        findViewCached<TextView>(R.id.basePayPrice).text = sp
    }

    /**
     * 更新支付按钮是否可点击
     * */
    open fun updatePayButton() {
        // Only the selected state shows whether a method is chosen; the click listener is attached
        // either way.
        val canPay = payMethod != null

        findViewCached<TextView>(R.id.basePayBtn).isSelected = canPay
    }

    /**
     * 支付方式改变
     *
     * @param method 支付方式
     * */
    open fun selectPayMethod(method: String?) {
        payMethod = method

        // COD and PAS set the same image states. An unknown method is still stored in payMethod
        // but leaves all selectors as they are.
        when (method) {
            "ONLINE" -> {
                findViewCached<ImageView>(R.id.basePayCodSelect).isSelected = false
                findViewCached<ImageView>(R.id.basePayTransferSelect).isSelected = false
            }
            "COD" -> {
                findViewCached<PayChannelView>(R.id.basePayChannelView).clearSelection()
                findViewCached<ImageView>(R.id.basePayCodSelect).isSelected = true
                findViewCached<ImageView>(R.id.basePayTransferSelect).isSelected = false
            }
            "TRANSFER" -> {
                findViewCached<PayChannelView>(R.id.basePayChannelView).clearSelection()
                findViewCached<ImageView>(R.id.basePayTransferSelect).isSelected = true
                findViewCached<ImageView>(R.id.basePayCodSelect).isSelected = false
            }
            "PAS" -> {
                findViewCached<PayChannelView>(R.id.basePayChannelView).clearSelection()
                findViewCached<ImageView>(R.id.basePayCodSelect).isSelected = true
                findViewCached<ImageView>(R.id.basePayTransferSelect).isSelected = false
            }
            else -> {
            }
        }

        updatePayButton()
    }

    open fun onPayClick() {
        val channel =
            findViewCached<PayChannelView>(R.id.basePayChannelView).getSelectPayChannel()
        // The order is whatever updatePrice last stored and may be null, and the channel is read
        // from the view, not from payMethod.
        getPresenter().submitPayment(order, channel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //从ABA支付页面返回，发送ABA支付结果
        if (requestCode == 5) {
            PayResultEvent.post(
                PayResult.create(orderSn, "ABA"),
                PayResultEvent.PAY_RESULT_UN_KNOW, ""
            )
        }
    }

    /**
     * Events for other orders are ignored. The branches are checked in order, so an ABA event goes
     * to the order list whatever its other flags are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResultEvent: PayResultEvent){
        var sn = payResultEvent.sn
        if(sn == orderSn){
            if(payResultEvent.isABAPay){
                //ABA支付
                val toOrders = Intent(this, OrderListActivity::class.java)
                // The "id" extra is the Int 0 here, unlike the String ids sent to
                // BuySuccessActivity.
                toOrders.putExtra("id", 0)
                startActivity(toOrders)
                finish()
            }else if (payResultEvent.isNoNeedPay) {
                //不需要支付
                showToast(payResultEvent.message)
                val orderInfo = orderSn
                val toSuccess = Intent(this, BuySuccessActivity::class.java)
                toSuccess.putExtra("id", orderInfo)
                startActivity(toSuccess)
                finish()
            }else if(payResultEvent.isPayComplete){
                //支付已经完成
                showToast(payResultEvent.message)
                val toOrders = Intent(this, OrderListActivity::class.java)
                toOrders.putExtra("id", 0)
                startActivity(toOrders)
                finish()
            }else if(payResultEvent.isPaySuccess){
                //支付成功
                if(sn.isNotEmpty()){
                    getPresenter().queryPayStatus(payResultEvent.sn,payResultEvent.payChannelType)
                }else{
                    showToast(payResultEvent.message)
                    val toOrders = Intent(this, OrderListActivity::class.java)
                    toOrders.putExtra("id", 0)
                    startActivity(toOrders)
                    finish()
                }

            }else if(payResultEvent.isPayUnKnow){
                showToast(payResultEvent.message)
                val toOrders = Intent(this, OrderListActivity::class.java)
                toOrders.putExtra("id", 0)
                startActivity(toOrders)
                finish()
            }else{
                //出现错误
                showToast(payResultEvent.message)
                val toOrders = Intent(this, OrderListActivity::class.java)
                toOrders.putExtra("id", 0)
                startActivity(toOrders)
                finish()
            }
        }
    }


    /**
     * Returning true opts this screen into the base activity's EventBus handling, which
     * onPayResult depends on.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    //按id缓存查找到的View
    private val viewCache = HashMap<Int, View?>()
    private fun <T : View?> findViewCached(id: Int): T {
        var v = viewCache[id]
        // A null result is stored but not treated as a hit, so a missing view is looked up again
        // on each call.
        if (v == null) {
            v = findViewById(id)
            viewCache[id] = v
        }
        // The cast is unchecked, so a wrong type parameter fails only where the returned view is
        // used.
        return v as T
    }

}
