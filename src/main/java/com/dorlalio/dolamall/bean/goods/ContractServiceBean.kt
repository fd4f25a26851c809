/*
 * Holds one guarantee entry: its numeric type, phone and label name.
 */
package com.dorlalio.dolamall.bean.goods

/**
 * 保障 Bean
 */
class ContractServiceBean {
    /**
     * 服务类型
     */
    var type: Int = 0

    var phone: String? = null

    /**
     * 标签名称
     */
    var operator_name: String? = null
}
