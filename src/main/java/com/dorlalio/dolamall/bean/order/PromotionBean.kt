/*
 * Holds three nullable promotion texts, all starting as null.
 */
package com.dorlalio.dolamall.bean.order

class PromotionBean {
    var disable: String? = null
    var full_type: String? = null
    var notice: String? = null
}
