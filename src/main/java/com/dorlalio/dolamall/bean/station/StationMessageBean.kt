package com.dorlalio.dolamall.bean.station

/**
 * Values stay 0 or null for any field never set.
 */
class StationMessageBean {
    var id: Int = 0
    //是否已读  0 未读 1已读
    var is_read: Int = 0
    //接受时间
    var receive_time: Long = 0
    //消息内容
    var content: String?=null

}
