package com.dorlalio.dolamall.bean.home

/**
 * As a data class, equality and hashCode cover all nine fields.
 */
data class HomeBanner (
    // 图片id
    var id: String?,
    // 图片地址
    var pic_url: String?,
    // 操作类型
    var operation_type: String?,
    // 操作参数
    var operation_param: String?,
    // 操作链接
    var operation_url: String?,
    // 客户类型
    var client_type: String?,
    // 语言
    var lang: String?,
    // 商品数据
    var goods_dolist: String?,
    // 排序
    var sort: String?
)
