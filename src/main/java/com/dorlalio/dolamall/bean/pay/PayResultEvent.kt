/*
 * Carries a payment outcome on the default EventBus. post builds a fresh event from a PayResult, a
 * status code and a message, then posts it. Subscribers use the boolean getters instead of raw
 * codes, and sn and payChannelType fall back to empty and WeChat when payResult is null.
 */
package com.dorlalio.dolamall.bean.pay

import org.greenrobot.eventbus.EventBus

/**
 * 支付结果事件
 */
class PayResultEvent {
    companion object {
        const val PAY_RESULT_SUCCESS = 0
        const val PAY_RESULT_COMPLETE = 1// 支付完成
        const val PAY_RESULT_CANCEL = -1
        const val PAY_RESULT_UN_KNOW = 2
        const val PAY_RESULT_ERROR = -2
        const val PAY_RESULT_NO_PAY = -99

        /**
         * status defaults to success but message has no default, so a caller must pass message, by
         * name if status is omitted.
         */
        fun post(payResult: PayResult, status: Int = PAY_RESULT_SUCCESS, message: String) {
            PayResultEvent().run {
                this.payResult = payResult
                this.status = status
                this.message = message
                EventBus.getDefault().post(this)
            }
        }
    }

    var payResult: PayResult? = null
    var status = PAY_RESULT_SUCCESS
    var message = ""

    /**
     * Success (0) and complete (1) are separate codes, so a completed payment reports isPaySuccess
     * as false.
     */
    val isPaySuccess get() = status == PAY_RESULT_SUCCESS
    val isCancel get() = status == PAY_RESULT_CANCEL
    val isPayUnKnow get() = status == PAY_RESULT_UN_KNOW
    val isNoNeedPay get() = status == PAY_RESULT_NO_PAY
    val isPayComplete get() = status == PAY_RESULT_COMPLETE

    /**
     * Uses the fallback getter, so a null payResult counts as WeChat and gives false.
     */
    val isABAPay get() = payChannelType == PayChannel.PAY_CHANNEL_ABA

    /**
     * 支付订单号
     */
    val sn get() = payResult?.sn ?: ""

    /**
     * 结算成功的支付渠道
     */
    val payChannelType get() = payResult?.payChannelType ?: PayChannel.PAY_CHANNEL_WE_CHAT
}
