/*
 * Describes one payment channel, while the companion constants are the type strings that PayBean,
 * PayResult and PayResultEvent compare against or use as defaults.
 */
package com.dorlalio.dolamall.bean.pay

class PayChannel {
    companion object {
        const val PAY_CHANNEL_WE_CHAT = "WECHAT"
        const val PAY_CHANNEL_MPAY = "MPAY"
        const val PAY_CHANNEL_LORSATRA = "LORSATRA"
        const val PAY_CHANNEL_ALIPAY = "ALI_PAY"
        const val PAY_CHANNEL_ABA = "ABA"
        const val PAY_CHANNEL_WING = "WING"//wing钱包
    }

    /**
     * 最小支付金额
     */
    var min_amount: Double? = 0.0
    var channel_type: String? = null
    var channel_name: String? = null
    var image: String? = null
}
