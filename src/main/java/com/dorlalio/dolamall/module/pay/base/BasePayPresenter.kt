/*
 * Drives the payment screen: it loads the order and its payment channels, creates trade numbers,
 * sets the payment type, and hands a created payment to the matching SDK, external app or web
 * page. Every request is bound to the view's lifecycle by the private bindUntilEvent extension,
 * which throws unless the view is a BaseRxLifecycleActivity. Requests run on the io scheduler and
 * are observed on the main thread. The intent extra "from" chooses whether calls address an order
 * (2) or a trade (anything else, default 1). Results reach the view through numbered showResult
 * calls, caller callbacks or PayResultEvent posts.
 */
package com.dorlalio.dolamall.module.pay.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.TradeBean
import com.dorlalio.dolamall.bean.order.event.OrderEvent
import com.dorlalio.dolamall.bean.pay.PayBean
import com.dorlalio.dolamall.bean.pay.PayChannel
import com.dorlalio.dolamall.bean.pay.PayMethod
import com.dorlalio.dolamall.bean.pay.PayResult
import com.dorlalio.dolamall.bean.pay.PayResultEvent
import com.dorlalio.dolamall.module.webview.lorsatra.LorsaTraWebViewActivity
import com.dorlalio.dolamall.module.webview.wing.WingWebViewActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.norredor.mpay.bean.MPayRequest
import com.norredor.mpay.sdk.MpayTask
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import app.order.submit2.SubmitOrderModelImpl
import app.order.submit2.SubmitOrderPresenterImpl
import trade.api.TradeApi
import app.pay.AlipayErrorConsumer
import app.pay.AlipayPayFunction
import app.pay.AlipayResultConsumer
import app.pay.MpayResponseListener
import app.pay.PayModel
import app.pay.PayModelImpl
import app.pay.PayView
import app.pay.PaymentPresenter
import app.common.dialog.KnowDialog
import app.error.HideLoadingAction
import app.http.HttpObserver
import app.http.JsonHttpObserver
import app.http.ServiceFactory
import app.util.DismissConfirmListener
import app.base2.BaseView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import app.util.ViewUtils
import common.util.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

/**
 * 支付页的 Presenter：获取订单与支付渠道，并按渠道发起支付
 */
class BasePayPresenter(view: PayView) : PaymentPresenter(view, PayModelImpl()) {

    /**
     * Read from the host activity's current intent on every access, so a missing extra yields 1
     * and the "trade" branch in the methods below.
     */
    val fromType: Int
        get() = view.hostActivity.intent.getIntExtra("from", 1)

    /**
     * Delegates to the view on every access; refresh, submitPayment and the WeChat and web
     * branches all use this value.
     */
    val orderSn: String get() = view.orderSn

    /**生成交易号**/
    private val submitOrderModel by lazy { SubmitOrderModelImpl() }

    /**
     * Either way the callback runs exactly once: with the server's TradeBean on success, or with
     * null on failure.
     */
    override fun loadTrade(from: String, method: (TradeBean?) -> Unit) {
        (view as? BaseView<*>)?.showLoading(null)
        submitOrderModel.getNativeTrade(from)
                .bindUntilEvent(view, ActivityEvent.DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<TradeBean>(true, false, view) {
                    override fun onSuccess(bean: TradeBean?) {
                        // Logs the placeholder text when trade_sn is null, so a missing trade
                        // number is visible without a null in the message.
                        LogUtils.log(3, SubmitOrderPresenterImpl::class.java.simpleName, "提交订单返回的交易号 = " + if (bean?.trade_sn == null) "空" else bean.trade_sn)
                        // The OrderEvent is posted before the callback runs, so subscribers hear
                        // of the new trade before the caller continues.
                        EventBus.getDefault().post(OrderEvent(2))
                        method.invoke(bean)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        (view as? BaseView<*>)?.hideLoading()
                        method.invoke(null)
                    }

                })
    }

    /**
     * Only channel_type is filled in; the sn together with the order-or-trade scope identifies
     * what to query.
     */
    override fun queryPayStatus(sn: String, channelType: String) {
        val channel = PayChannel().also {
            it.channel_type = channelType
        }
        model.createPayToken(if (fromType == 2) "order" else "trade", sn, channel)
                .bindUntilEvent(view, ActivityEvent.DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PayResultObserver(sn, channelType))
    }

    /**
     * 刷新数据
     */
    override fun refresh() {
        (if (fromType == 2)
            model.getOrder(null, orderSn)
        else
            model.getOrder(orderSn, null))
                .bindUntilEvent(view, ActivityEvent.DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Function<OrderBean, Observable<List<PayChannel>>> { bean ->
                    view.showResult(1, true, bean)
                    // When payment is needed, the order's need_pay_price becomes the amount used
                    // to filter channels.
                    if (bean.isNeedPay()) {
                        model.getPayChannels(bean.need_pay_price)
                    } else {
                        // No payment is needed: a NO_PAY result is posted with an empty channel
                        // type, and an empty list is emitted so the chain still completes.
                        PayResultEvent.post(PayResult.create(orderSn, ""), PayResultEvent.PAY_RESULT_NO_PAY, ViewUtils.getString(R.string.pay_no_need))
                        Observable.just<List<PayChannel>>(ArrayList())
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<List<PayChannel>>(true, true, view) {

                    // On any failure in the chain, whether loading the order or the channels, a
                    // toast is shown and showResult(4, false, null) is sent.
                    override fun onFailure(code: Int, msg: String?) {
                        ViewUtils.showToast(this, R.string.数据格式有误)
                        view.showResult(4, false, null)
                    }

                    override fun onSuccess(data: List<PayChannel>?) {
                        // An empty list, including the one emitted on the no-pay path, updates
                        // nothing here, so that path ends with the event alone.
                        if (!data.isNullOrEmpty()) {
                            view.showResult(2, true, data)
                            view.showResult(3, true, null)
                        }
                    }
                })
    }

    /**
     * 获取支付方式列表
     */
    override fun loadPayMethods(deliveryType: String, amount: Double) {
        // Delivery type and amount go straight to the model; the PayMethod reply is passed to the
        // view unchanged.
        model.getPayMethod(deliveryType, amount)
                .bindUntilEvent(view, ActivityEvent.DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<PayMethod>(true, true, view) {
                    override fun onSuccess(data: PayMethod?) {
                        view.showResult(4, true, data)
                    }
                })
    }

    /**
     * 设置支付方式
     */
    override fun loadPayToken(type: String, method: (String?) -> Unit) {
        // The server's reply body is only logged; on success the callback receives the type that
        // was sent, and on failure it receives null.
        ServiceFactory.create(TradeApi::class.java).setPaymentType(type)
                .bindUntilEvent(view, ActivityEvent.DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonHttpObserver<String>(true, true, view) {
                    override fun onSuccess(data: String?) {
                        LogUtils.d("设置支付方式成功$data")
                        method.invoke(type)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        method.invoke(null)
                    }
                })
    }

    /**
     * 提交支付
     */
    override fun submitPayment(bean: OrderBean?, channel: PayChannel?) {
        // Stays false unless a channel is chosen, the price meets its minimum, and for ABA the app
        // is enabled; any false case returns before a payment is created.
        var result = false
        if (channel != null) {
            // With no minimum the fallback is the smallest positive Double, so any positive price
            // passes, e.g. 3.0 is not below it, while min_amount 5.0 with price 3.0 shows the
            // toast and stops.
            val minAmount = channel.min_amount ?: Double.MIN_VALUE
            if (bean != null && bean.need_pay_price < minAmount) {
                ViewUtils.showToast(this, ViewUtils.getString(R.string.pay_need_min_amount, channel.channel_name, ViewUtils.formatPrice(minAmount, true)))
            } else {
                // 支持当前的支付方式
                if (channel.channel_type == "ABA") {
                    val activity: Activity = view.hostActivity
                    // 检查 ABA 应用是否已安装且可用
                    val enabled = if (!StringUtils.isSpace("com.paygo24.ibank")) {
                        // getApplicationInfo throws NameNotFoundException when the package is
                        // absent, which counts as not enabled.
                        val packageManager = AppUtils.getApp().packageManager
                        try {
                            packageManager.getApplicationInfo("com.paygo24.ibank", 0).enabled
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                    } else {
                        false
                    }
                    result = if (!enabled) {
                        // 未安装时弹窗提示安装
                        val dialogRef = Ref.ObjectRef<KnowDialog>()
                        val dialog = KnowDialog(activity)
                        dialogRef.element = dialog
                        dialog.message = ViewUtils.getString(R.string.ask_install_aba)
                        dialog.setOnDismissListener(DismissConfirmListener(null, dialogRef))
                        dialogRef.element.show()
                        false
                    } else {
                        true
                    }

                } else {
                    // Channels other than ABA have no further local check before the payment is
                    // created.
                    result = true
                }
            }
        } else {
            ViewUtils.showToast(this, ViewUtils.getString(R.string.please_select_payment_method))
        }
        if (!result) {
            // Returning here means no createPayment request is sent; the user has already seen a
            // toast or the install dialog.
            return
        }
        (model as PayModel).createPayment(if (fromType == 2) "order" else "trade", orderSn, channel!!)
                .bindUntilEvent(view, ActivityEvent.DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<PayBean>(true, true, view) {
                    // A null payload or null payChannelType does nothing, and a channel type
                    // without a branch below is also ignored.
                    override fun onSuccess(data: PayBean?) {
                        if (data?.payChannelType != null) run {
                            when (data.payChannelType) {
                                "WECHAT" -> {
                                    // 微信支付
                                    // 通过WXAPIFactory工厂，获取IWXAPI的实例
                                    val wxApi = WXAPIFactory.createWXAPI(view.hostActivity, "YOUR_WECHAT_APP_ID", true)
                                    // 检测手机上是否安装了微信
                                    if (!wxApi.isWXAppInstalled) {
                                        ViewUtils.showToast(this@BasePayPresenter, R.string.no_install_we_chat)
                                        return@run
                                    }
                                    // orderSn is written under ORDER_PAY_SN before the request is
                                    // sent, so it is stored before WeChat takes over.
                                    EGetSSPUtils.putString2("ORDER_PAY_SN", orderSn)
                                    wxApi.sendReq(data.buildWeChatPayReq())
                                }
                                "ALI_PAY" -> {
                                    // 支付宝支付
                                    Observable.just(data)
                                            .bindUntilEvent(view, ActivityEvent.DESTROY)
                                            .flatMap(AlipayPayFunction(this@BasePayPresenter))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(AlipayResultConsumer(this@BasePayPresenter),
                                                    AlipayErrorConsumer(this@BasePayPresenter, view, false),
                                                    HideLoadingAction(view))
                                }
                                "ABA" -> {
                                    // The Intent opens the URI built from the payment data;
                                    // request code 5 identifies its result in the host activity's
                                    // onActivityResult.
                                    try {
                                        Intent(Intent.ACTION_VIEW).apply {
                                            this.data = data.buildABAPayParams()
                                            (view as PayView).hostActivity.startActivityForResult(this, 5)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                                "MPAY" -> {
                                    // The request is given its parameters and a listener holding
                                    // this presenter before it is passed to the MpayTask instance
                                    // for the host activity.
                                    MPayRequest().also {
                                        it.setParameter(data.buildMpayParams())
                                        it.setListener(MpayResponseListener(this@BasePayPresenter))
                                    }.let {
                                        MpayTask.getInstance(view.hostActivity).pay(it)
                                    }
                                }
                                "WING" -> {
                                    val context: Context = view.hostActivity
                                    val intent = Intent(context, WingWebViewActivity::class.java)
                                    // WING loads gateway_url and LORSATRA loads lorsatraStr. Both pass
                                    // the order number under "value".
                                    intent.putExtra("urlOrLoadData", data.gateway_url)
                                    intent.putExtra("value", orderSn)
                                    context.startActivity(intent)
                                }
                                "LORSATRA" -> {
                                    val context: Context = view.hostActivity
                                    val intent = Intent(context, LorsaTraWebViewActivity::class.java)
                                    intent.putExtra("urlOrLoadData", data.lorsatraStr)
                                    intent.putExtra("value", orderSn)
                                    context.startActivity(intent)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 查询支付结果
     */
    private class PayResultObserver constructor(private val sn: String, private val channelType: String) : HttpObserver<String>() {

        /**
         * The status text is not checked: any successful reply posts a COMPLETE result with the
         * pay_success message.
         */
        override fun onSuccess(status: String?) {
            PayResultEvent.post(PayResult.create(sn, channelType), PayResultEvent.PAY_RESULT_COMPLETE, ViewUtils.getString(R.string.pay_success))
        }

        override fun onFailure(code: Int, msg: String?) {
            // A null server message becomes an empty string, and the outcome is posted as UN_KNOW
            // rather than as a failure.
            PayResultEvent.post(PayResult.create(sn, channelType), PayResultEvent.PAY_RESULT_UN_KNOW, msg.orEmpty())
        }
    }

}

/**
 * 将请求绑定到页面生命周期，页面必须是 BaseRxLifecycleActivity
 */
private fun <T : Any> Observable<T>.bindUntilEvent(baseView: Any, activityEvent: ActivityEvent): Observable<T> {
    // Every call in the presenter passes its view here, so a view that is not this activity type
    // makes each request throw before it is sent.
    if (baseView !is BaseRxLifecycleActivity<*>) {
        throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
    }
    // The stream is disposed when lifecycleSubject emits the given event; every caller passes
    // DESTROY, so the chain ends when the activity is destroyed.
    return compose(RxLifecycle.bindUntilEvent<T, ActivityEvent>(baseView.lifecycleSubject, activityEvent))
}
