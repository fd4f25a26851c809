/*
 * Implements the payment model against TradeApi through ServiceFactory, passing fixed values for
 * client and trade mode. Most calls return the API observable unchanged. createPayment also reads
 * the raw pay response and turns it into a PayBean shaped for the chosen channel, either with Gson
 * or by reading a JSON string nested in gateway_url.
 */
package app.pay

import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.pay.PayBean
import com.dorlalio.dolamall.bean.pay.PayChannel
import com.dorlalio.dolamall.bean.pay.PayMethod
import app.http.ServiceFactory
import e.a.a.a.u.api.TradeApi
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

internal class PayModelImpl : PayModel {

  override fun createPayToken(tradeType: String,
      sn: String, payChannel: PayChannel): Observable<String> {
    // Emits one empty string and makes no server call.
    return Observable.just("")
  }

  override fun getPayMethod(shippingType: String, totalAmount: Double): Observable<PayMethod> {
    return ServiceFactory.create(TradeApi::class.java)
        .getCheckoutParams(shippingType, "APP", totalAmount)
  }

  override fun getOrder(sn: String?, tradeType: String?): Observable<OrderBean> {
    return ServiceFactory.create(TradeApi::class.java)
        .getCashierOrder(sn, tradeType)
  }

  override fun createPayment(tradeType: String, sn: String, payChannel: PayChannel): Observable<PayBean> {
    // A null channel_type throws NullPointerException here, before any request is made.
    val channelType = payChannel.channel_type!!
    // flatMap runs with delayErrors false and unbounded concurrency, so an exception thrown in the
    // mapper ends the stream with an error.
    return ServiceFactory.create(TradeApi::class.java)
        .pay(tradeType, sn, channelType, "NATIVE", "normal")
        .flatMap(
            {
              val payStr = it.string()
              ///////////////////////////////////////////////////////////////////////////
              // 特殊处理ALI_PAY和PIPAY
              ///////////////////////////////////////////////////////////////////////////
              var payBean: PayBean? = when (channelType) {
                "ALI_PAY" -> {
                  // ALI_PAY and LORSATRA copy gateway_url into their own field. If the body is not
                  // valid PayBean JSON, the result is null.
                  parsePayBean(this, payStr)?.apply {
                    alipayStr = gateway_url
                  }
                }
                "LORSATRA" -> {
                  parsePayBean(this, payStr)?.apply {
                    lorsatraStr = gateway_url
                  }
                }
                "WING" -> {
                  // WING keeps the Gson-parsed bean without copying gateway_url.
                  parsePayBean(this, payStr)
                }
                "MPAY" -> {
                  PayBean().apply {
                    // gateway_url holds a second JSON document as a string, which is parsed again
                    // below. A malformed outer or inner body makes JSONObject throw JSONException,
                    // and an absent key leaves gateway_url empty, which also throws.
                    gateway_url = JSONObject(payStr).optString("gateway_url")
                    val jsonObject = JSONObject(gateway_url)
                    // optString yields an empty string for any missing field, so absent merchant
                    // fields do not fail.
                    orderAmt = jsonObject.optString("orderAmt")
                    mercId = jsonObject.optString("mercId")
                    outOrderNo = jsonObject.optString("outOrderNo")
                    notifyUrl = jsonObject.optString("notifyUrl")
                    mercKey = jsonObject.optString("mercKey")
                  }
                }
                "ABA" -> {
                  PayBean().apply {
                    gateway_url = JSONObject(payStr).optString("gateway_url")
                    val jsonObject = JSONObject(gateway_url)
                    // Apart from gateway_url, only the deeplink is kept.
                    abaStr = jsonObject.optString("abapay_deeplink")
                  }
                }
                "WECHAT" -> {
                  PayBean().apply {
                    gateway_url = JSONObject(payStr).optString("gateway_url")
                    val jsonObject = JSONObject(gateway_url)
                    appid = jsonObject.optString("appid")
                    noncestr = jsonObject.optString("noncestr")
                    // The JSON key package goes into packageValue.
                    packageValue = jsonObject.optString("package")
                    partnerid = jsonObject.optString("partnerid")
                    prepayid = jsonObject.optString("prepayid")
                    sign = jsonObject.optString("sign")
                    timestamp = jsonObject.optString("timestamp")
                  }
                }
                else -> parsePayBean(this, payStr)
              }
              // Stamps the requested channel type on every non-null bean, overwriting any value
              // Gson parsed from the body.
              payBean?.let { it.payChannelType = payChannel.channel_type }
              // A null bean from a failed Gson parse throws NullPointerException here, and RxJava
              // delivers it downstream as an error.
              Observable.just(payBean!!)
            }, false, Int.MAX_VALUE)
  }

  override fun getPayChannels(amount: Double): Observable<List<PayChannel>> {
    return ServiceFactory.create(TradeApi::class.java)
        .getPayChannels("NATIVE", amount)
  }

  /**
   * Any parse exception is swallowed and reported as null.
   */
  private fun parsePayBean(model: PayModelImpl, payStr: String): PayBean? {
    return try {
      Gson().fromJson(payStr, PayBean::class.java)
    } catch (e: Exception) {
      null
    }
  }

}
