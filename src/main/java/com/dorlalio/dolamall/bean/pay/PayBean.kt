/*
 * Holds prepay data returned for an order and turns it into what each channel needs. The seven
 * WeChat fields feed buildWeChatPayReq, the merchant fields feed buildMpayParams, and abaStr feeds
 * buildABAPayParams. payChannelType, defaulting to WeChat, tells the caller which builder applies;
 * the builders themselves never read it.
 */
package com.dorlalio.dolamall.bean.pay

import android.net.Uri
import com.tencent.mm.opensdk.modelpay.PayReq
import java.util.HashMap

/**
 * 支付预支付信息
 */
class PayBean {
    var appid: String? = null
    var noncestr: String? = null
    var packageValue: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var sign: String? = null
    var timestamp: String? = null

    var lorsatraStr:String? = null
    var alipayStr: String? = null

    var abaStr: String? = null
    var mercId: String? = null
    var orderAmt: String? = null
    var mercKey: String? = null
    var outOrderNo: String? = null
    var notifyUrl: String? = null
    var gateway_url: String? = null

    //默认使用微信支付
    var payChannelType: String? = PayChannel.PAY_CHANNEL_WE_CHAT

    /**
     * Copies the seven fields one-to-one into the SDK request, so any null field stays null in the
     * request.
     */
    fun buildWeChatPayReq(): PayReq {
        val req = PayReq()
        req.appId = appid
        req.nonceStr = noncestr
        req.packageValue = packageValue
        req.partnerId = partnerid
        req.prepayId = prepayid
        req.sign = sign
        req.timeStamp = timestamp
        return req
    }

    /**
     * Null fields become empty strings so the map holds only non-null values, for example an unset
     * mercKey gives "".
     */
    fun buildMpayParams(): HashMap<String, String> {
        val reqParams = HashMap<String, String>()
        reqParams["orderAmt"] = orderAmt ?: ""
        //商户号
        reqParams["mercId"] = mercId ?: ""
        reqParams["mercKey"] = mercKey ?: ""
        reqParams["outOrderNo"] = outOrderNo ?: ""
        reqParams["notifyUrl"] = notifyUrl ?: ""
        //支付方式
        reqParams["payType"] = "ALIPAY"
        return reqParams
    }

    /**
     * 从返回地址中解析
     */
    fun buildABAPayParams(): Uri {
        // Parses abaStr as it stands, so abaStr must be set before this is called.
        val uri: Uri = Uri.parse(abaStr)
        return uri
    }

}
