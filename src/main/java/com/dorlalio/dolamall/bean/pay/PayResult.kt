/*
 * Pairs an order number with its payment channel; create sets both, otherwise sn is empty and the
 * channel is WeChat.
 */
package com.dorlalio.dolamall.bean.pay

/**
 * 支付结果，sn 为需支付订单号
 */
class PayResult {
    var sn = ""
    var payChannelType = PayChannel.PAY_CHANNEL_WE_CHAT

    companion object {
        fun create(sn: String, payChannelType: String): PayResult {
            return PayResult().apply {
                this.sn = sn
                this.payChannelType = payChannelType
            }
        }
    }
}
