/*
 * Mutable holder for one points record, where numeric fields default to 0 and text fields default
 * to null.
 */
package com.dorlalio.dolamall.bean.integral

/**
 * 备注：积分在模型实体类
 */
class IntegralBean {

    var id: Int = 0
    var reason: String?=null
    var operator: String?=null
    var grade_point: Int = 0
    var consum_point: Int = 0
    var grade_point_type: Int = 0
    var consum_point_type: Int = 0
    var time: Int = 0
    var member_id: Int = 0



}
