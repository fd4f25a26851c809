/*
 * Payment options for an amount: each PayMentMethod carries its own channels and bank accounts,
 * and getPayChannelByType picks one method by its type string.
 */
package com.dorlalio.dolamall.bean.pay

import android.text.TextUtils
import java.util.ArrayList

class PayMethod {
    var amount: String? = null
    var payment_method: ArrayList<PayMentMethod>? = null

    /**
     * 按支付类型查找支付方式，找不到返回 null
     */
    fun getPayChannelByType(paymentType: String): PayMentMethod? {
        if (payment_method != null) {
            for (ps in payment_method!!) {
                if (TextUtils.equals(paymentType, ps.payment_type)) {
                    return ps
                }
            }
        }
        return null
    }

    class PayMentMethod {
        var payment_name: String? = null

        /**
         * 付款方式
         */
        var payment_type: String? = null

        var disable: Int? = 0

        /**
         * 支付方式的说明
         */
        var text: String? = null

        /**
         * 支付渠道列表
         */
        var payment_channels: ArrayList<PayChannel>? = null

        /**
         * 银行账户列表
         */
        var bank_accounts: ArrayList<BankBean>? = null

        val showText: String?
            get() = if (TextUtils.equals(text, "null")) {
                null
            } else if (text != null) {
                "($text)"
            } else text

        /**
         * True only when disable is exactly 0; a null disable gives false.
         */
        val isDisable: Boolean
            get() = disable != null && disable!! == 0

    }
}
