/*
 * Holds one after-sale refund record as mutable properties, with no logic. Fields such as
 * refund_status, refund_type and refuse_type each sit beside a matching _text field.
 * after_sale_operate_allowable reuses OrderBean.OrderOperateAllowableVoBean, so changing that
 * nested type changes this one too.
 */
package com.dorlalio.dolamall.bean.order

class AfterSaleBean {
    var account_type: String? = null
    var account_type_text: String? = null
    var after_sale_operate_allowable: OrderBean.OrderOperateAllowableVoBean? = null
    var bank_account_name: String? = null
    var bank_account_number: String? = null
    var bank_deposit_name: String? = null
    var bank_name: String? = null
    var create_time = 0
    var customer_remark: String? = null
    var id = 0
    var member_id = 0
    var order_sn: String? = null
    var pay_order_no: String? = null
    var payment_type: String? = null
    var rebate_commission: Double? = null
    var refund_fail_reason: String? = null
    var refund_price: String? = null
    var refund_reason: String? = null
    var refund_status: String? = null
    var refund_status_text: String? = null
    /**
     * refund_time is a Long starting at 0 while create_time is an Int, so mixing the two needs a
     * widening conversion.
     */
    var refund_time: Long = 0
    var refund_type: String? = null
    var refund_type_text: String? = null
    var refund_way: String? = null
    var refuse_type: String? = null
    var refuse_type_text: String? = null
    var return_account: String? = null
    var seller_id = 0
    var seller_name: String? = null
    var seller_remark: String? = null
    var sn: String? = null
    var trade_sn: String? = null
    var warehouse_remark: String? = null
}
