/*
 * Mutable request holder for an after-sale refund application; sku_id and serviceType start at -1
 * and return_num at 0 until set, and every text field stays null unless filled.
 */
package com.dorlalio.dolamall.bean.order.requset

class AfterRequest {
    /**
     * skuId
     */
    var sku_id = -1

    /**
     * 服务类型
     */
    var serviceType = -1

    /**
     * 退款数量
     */
    var return_num = 0

    /**
     * 退款说明
     */
    var refund_reason: String? = null

    /**
     * 问题描述
     */
    var customer_remark: String? = null

    /**
     * 申请退款类型（退款方式）
     */
    var account_type: String? = null

    //请选择退款银行
    var bank_name: String? = null

    //请选择存至的银行账户名称
    var bank_deposit_name: String? = null

    //请填写退款银行账户
    var bank_account_number: String? = null

    //请填写退款银行账户名
    var bank_account_name: String? = null

    /**
     * 退款账号
     */
    var return_account: String? = null
}
