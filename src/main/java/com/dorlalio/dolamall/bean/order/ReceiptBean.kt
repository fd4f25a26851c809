/*
 * Wraps one non-null receipt_type; equality compares only that value.
 */
package com.dorlalio.dolamall.bean.order

data class ReceiptBean(
    var receipt_type: String
)
